package com.miladex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.miladex.base.Command;
import com.miladex.billing.SubscriptionActivity;
import com.miladex.geofencing.PlaceActivity;
import com.miladex.main.devices.Device;

/**
 * Starts and stops the app's screens and background work.
 */
public class ActivityHelper {

    public static void stopBGService(Activity activity) {
        Command.send(Command.STOP_SIGNALING_THREAD);
    }

    /** Opens the places screen of the device. */
    public static void openLocation(Activity activity, Device device, boolean self) {
        Intent intent = new Intent(activity, PlaceActivity.class);
        intent.putExtra(PlaceActivity.EXTRA_DEVICE, device);
        intent.putExtra(PlaceActivity.EXTRA_SELF, self);
        activity.startActivity(intent);
    }

    /** Opens the subscription page; source tells where from. */
    public static void openSubscriptionPage(Context context, int source) {
        startBilling(context, source, null);
    }

    /** Opens the subscription page with the product to buy chosen. */
    public static void startBilling(Context context, int source, String product) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.putExtra(SubscriptionActivity.EXTRA_SOURCE, source);
        intent.putExtra(SubscriptionActivity.EXTRA_PRODUCT, product);
        context.startActivity(intent);
    }
}
