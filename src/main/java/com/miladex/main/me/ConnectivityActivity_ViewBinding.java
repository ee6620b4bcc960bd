/*
 * Binds ConnectivityActivity's two guide views by id from source, and construction throws if
 * either is missing or of the wrong type. unbind clears both fields and then the superclass's
 * bindings, and may run only once.
 */
package com.miladex.main.me;

import android.view.View;

import butterknife.internal.Utils;

import cn.trackview.shentan.R;

import com.miladex.base.VFragmentActivity_ViewBinding;
import com.miladex.ui.OptimizationMethodsView;
import com.miladex.ui.WhitelistStepView;

public class ConnectivityActivity_ViewBinding extends VFragmentActivity_ViewBinding {
  private ConnectivityActivity activity;

  public ConnectivityActivity_ViewBinding(ConnectivityActivity target, View source) {
    super(target, source);

    this.activity = target;

    target._optimizationView = Utils.findRequiredViewAsType(source, R.id.optimization, "field '_optimizationView'", OptimizationMethodsView.class);
    target._whitelistView = Utils.findRequiredViewAsType(source, R.id.whitelist_view, "field '_whitelistView'", WhitelistStepView.class);
  }

  @Override
  public void unbind() {
    ConnectivityActivity target = this.activity;
    // A second unbind finds activity already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target._optimizationView = null;
    target._whitelistView = null;

    super.unbind();
  }
}
