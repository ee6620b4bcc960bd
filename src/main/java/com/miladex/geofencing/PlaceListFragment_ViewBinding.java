/*
 * Binds PlaceListFragment's list and empty view from its inflated layout in the Butter Knife
 * style; unbind nulls both fields once and throws if it is called again.
 */
package com.miladex.geofencing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.trackview.shentan.R;

import com.miladex.ui.EmptyView;

public class PlaceListFragment_ViewBinding implements Unbinder {
  private PlaceListFragment target;

  public PlaceListFragment_ViewBinding(PlaceListFragment target, View source) {
    this.target = target;

    // Both views are required, so a layout missing either id fails here at bind time.
    target._recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field '_recyclerView'", RecyclerView.class);
    target._emptyVw = Utils.findRequiredViewAsType(source, R.id.empty_vw, "field '_emptyVw'", EmptyView.class);
  }

  @Override
  public void unbind() {
    PlaceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._recyclerView = null;
    target._emptyVw = null;
  }
}
