/*
 * Hosts the place list for the device passed in the intent, and shows each PlaceErrorEvent message
 * as a long toast while the activity exists.
 */
package com.miladex.geofencing;

import android.os.Bundle;
import android.widget.Toast;

import cn.trackview.shentan.R;

import com.miladex.base.VFragmentActivity;
import com.miladex.event.EventBus;
import com.miladex.event.PlaceErrorEvent;
import com.miladex.main.devices.Device;
import com.miladex.util.FragmentNavigator;

/**
 * The places screen of a device: its place list, and the add and edit screens over it. A
 * geofencing failure is shown here.
 */
public class PlaceActivity extends VFragmentActivity {
    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_SELF = "self";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so errors show for the activity's whole
        // life, not only while it is in front.
        EventBus.register(eventListener);
        setTitle(R.string.place_alert);
        // On recreation the fragment manager restores the list by itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Device device = getIntent().getParcelableExtra(EXTRA_DEVICE);
            FragmentNavigator.addFragment(this, PlaceListFragment.newInstance(device, getIntent().getBooleanExtra(EXTRA_SELF, false)));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(eventListener);
        super.onDestroy();
    }

    /**
     * The handler must stay public, since EventBus finds handlers only among public methods, by
     * name and parameter type.
     */
    EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(PlaceErrorEvent event) {
            Toast.makeText(PlaceActivity.this, event.message, Toast.LENGTH_LONG).show();
        }
    };
}
