package com.miladex.main;

import android.os.Bundle;

import cn.trackview.shentan.R;

import com.miladex.base.DateManager;
import com.miladex.base.VFragmentActivity;
import com.miladex.billing.util.RecurlyBilling;
import com.miladex.main.me.MeFragment;
import com.miladex.util.FragmentNavigator;

/**
 * The app's start: checks the build's valid dates, asks the billing server for the user's plan,
 * and shows the main tab.
 */
public class MainActivity extends VFragmentActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void init() {
        DateManager.checkValid(this);
        RecurlyBilling.getInstance().createNewUser("start");
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentNavigator.addFragment(this, new MeFragment());
        }
    }
}
