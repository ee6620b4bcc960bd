/*
 * Binds PlaceEditFragment's views from its inflated layout in the Butter Knife style. It wires
 * three clicks, on the arrive row, the leave row and the remove button, each through a debouncing
 * listener. unbind undoes this once: it nulls the fragment's view fields, detaches the listeners
 * and drops its own references, and a second call throws.
 */
package com.miladex.geofencing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trackview.shentan.R;

import com.kyleduo.switchbutton.SwitchButton;

public class PlaceEditFragment_ViewBinding implements Unbinder {
  private PlaceEditFragment target;

  /**
   * Kept only so unbind can detach the listener set in the constructor, as are the two views
   * below.
   */
  private View placeArrivesView;

  private View placeLeavesView;

  private View removeButtonView;

  public PlaceEditFragment_ViewBinding(final PlaceEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and this text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.control_place_arrives, "field '_placeArrives' and method 'arriveClick'");
    target._placeArrives = Utils.castView(view, R.id.control_place_arrives, "field '_placeArrives'", RelativeLayout.class);
    placeArrivesView = view;
    // The debouncing listener ignores further clicks that arrive before the current one is
    // handled, so a quick double tap runs arriveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arriveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.control_place_leaves, "field '_placeLeaves' and method 'leaveClick'");
    target._placeLeaves = Utils.castView(view, R.id.control_place_leaves, "field '_placeLeaves'", RelativeLayout.class);
    placeLeavesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveClick();
      }
    });
    // The switches and the tip text are bound as fields only, with no listeners.
    target._toggleArrive = Utils.findRequiredViewAsType(source, R.id.toggle_arrive, "field '_toggleArrive'", SwitchButton.class);
    target._toggleLeave = Utils.findRequiredViewAsType(source, R.id.toggle_leave, "field '_toggleLeave'", SwitchButton.class);
    target._textPlaceTip = Utils.findRequiredViewAsType(source, R.id.text_place_tip, "field '_textPlaceTip'", TextView.class);
    // The remove button is not stored on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'removePlace'");
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePlace();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceEditFragment target = this.target;
    // Clearing twice is an error, so the target is checked before anything is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._placeArrives = null;
    target._placeLeaves = null;
    target._toggleArrive = null;
    target._toggleLeave = null;
    target._textPlaceTip = null;

    placeArrivesView.setOnClickListener(null);
    placeArrivesView = null;
    placeLeavesView.setOnClickListener(null);
    placeLeavesView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
  }
}
