/*
 * Builds the main screen and its tabs. onCreate runs init once the base activity is set up; init
 * then does the date check and the billing request, wires both tab buttons, and shows the devices
 * tab. Every tab press goes through showTab, which swaps a new fragment into fragment_container
 * and records a page view.
 */
package com.miladex.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.trackview.shentan.R;

import com.miladex.analytics.Analytics;
import com.miladex.base.DateManager;
import com.miladex.base.VFragmentActivity;
import com.miladex.billing.util.RecurlyBilling;
import com.miladex.main.devices.DevicesFragment;
import com.miladex.main.me.MeFragment;

/**
 * The app's start: checks the build's valid dates, asks the billing server for the user's plan,
 * and shows the main tabs, the devices list first, then Me.
 */
public class MainActivity extends VFragmentActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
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
        findViewById(R.id.tab_devices).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new DevicesFragment());
            }
        });
        findViewById(R.id.tab_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new MeFragment());
            }
        });
        // Adds the devices tab only when the container is empty. After the activity is rebuilt,
        // for example on rotation, the fragment manager restores whichever tab was shown, and
        // replacing it here would jump back to devices.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            showTab(new DevicesFragment());
        }
    }

    /**
     * Each call builds a fresh tab, so pressing the current tab again makes a new fragment rather
     * than reusing the old one.
     */
    void showTab(Fragment tab) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, tab).commit();
        Analytics.onPageView();
    }
}
