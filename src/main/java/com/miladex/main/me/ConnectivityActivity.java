/*
 * Shows the improve-connectivity screen, revealing one of two guide views depending on the app
 * variant and setting the action bar title. init runs from onCreate, after the base class has
 * bound both views.
 */
package com.miladex.main.me;

import android.os.Bundle;

import butterknife.BindView;

import cn.trackview.shentan.R;

import com.miladex.base.AppVariant;
import com.miladex.base.VFragmentActivity;
import com.miladex.ui.OptimizationMethodsView;
import com.miladex.ui.WhitelistStepView;
import com.miladex.util.ViewUtils;

public class ConnectivityActivity extends VFragmentActivity{
    @BindView(R.id.optimization)
    OptimizationMethodsView _optimizationView;
    @BindView(R.id.whitelist_view)
    WhitelistStepView _whitelistView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_connectivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void init() {
        // Most variants get the optimization methods view; TV/Fmp variants get the whitelist
        // steps, the same split the high-performance toggle uses. The other view keeps its layout
        // visibility.
        if(!AppVariant.isTvOrFmp()) {
            ViewUtils.setVisible(_optimizationView, true);
        }else {
            ViewUtils.setVisible(_whitelistView, true);
        }
        getSupportActionBar().setTitle(R.string.me_improve_connectivity);
    }
}
