package com.miladex.base;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

/**
 * View binding for VFragmentActivity, the base of every screen's binding. The base binds no view
 * of its own.
 */
public class VFragmentActivity_ViewBinding implements Unbinder {
  private VFragmentActivity target;

  public VFragmentActivity_ViewBinding(VFragmentActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
