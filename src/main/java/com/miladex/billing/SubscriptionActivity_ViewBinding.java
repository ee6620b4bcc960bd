/*
 * Connects SubscriptionActivity's views and its subscribe click once the layout exists, and clears
 * them again in unbind; the parent class does the same for the base activity's fields.
 */
package com.miladex.billing;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trackview.shentan.R;

import com.miladex.base.VFragmentActivity_ViewBinding;

public class SubscriptionActivity_ViewBinding extends VFragmentActivity_ViewBinding {
  private SubscriptionActivity target;

  private View viewSubscribe;

  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the layout lacks the id, so a renamed view fails
    // at bind time instead of later.
    target._table = Utils.findRequiredViewAsType(source, R.id.sub_table, "field '_table'", SubscriptionTableView.class);
    view = Utils.findRequiredView(source, R.id.subscribe_btn, "field '_subscribeButton' and method 'onSubscribeClicked'");
    target._subscribeButton = Utils.castView(view, R.id.subscribe_btn, "field '_subscribeButton'", Button.class);
    viewSubscribe = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // does not subscribe twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._table = null;
    target._subscribeButton = null;

    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;

    super.unbind();
  }
}
