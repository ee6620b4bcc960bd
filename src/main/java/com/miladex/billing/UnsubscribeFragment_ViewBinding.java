/*
 * Wires UnsubscribeFragment to its layout. It assigns _container and _unsubButton and installs
 * click listeners on the unsubscribe, keep-plan and contact buttons, each calling the matching
 * fragment handler. A missing id or wrong type throws IllegalStateException during construction.
 * unbind clears the two fields and removes the three listeners, and it throws if called a second
 * time.
 */
package com.miladex.billing;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trackview.shentan.R;

public class UnsubscribeFragment_ViewBinding implements Unbinder {
  private UnsubscribeFragment target;

  /**
   * These three fields exist so unbind can detach the listeners. keep_plan and contact have no
   * field on the fragment, so these are their only references.
   */
  private View viewUnsub;

  private View viewKeepPlan;

  private View viewContact;

  public UnsubscribeFragment_ViewBinding(final UnsubscribeFragment target, View source) {
    this.target = target;

    View view;
    target._container = Utils.findRequiredViewAsType(source, R.id.reasons_container, "field '_container'", LinearLayout.class);
    // A single lookup serves both purposes: the unsubscribe button is stored on the fragment and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.unsub_btn, "field '_unsubButton' and method 'onUnsubClicked'");
    target._unsubButton = Utils.castView(view, R.id.unsub_btn, "field '_unsubButton'", Button.class);
    viewUnsub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnsubClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_plan_btn, "method 'onKeepPlanClicked'");
    viewKeepPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepPlanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_btn, "method 'onContactClicked'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which marks the
    // binding as used.
    UnsubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._container = null;
    target._unsubButton = null;

    // Detaching matters because each listener holds the fragment, so a view that outlives the
    // fragment would otherwise keep it reachable.
    viewUnsub.setOnClickListener(null);
    viewUnsub = null;
    viewKeepPlan.setOnClickListener(null);
    viewKeepPlan = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
  }
}
