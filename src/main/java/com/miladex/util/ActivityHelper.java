package com.miladex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.trackview.shentan.R;

import com.miladex.base.Command;
import com.miladex.billing.SubscriptionActivity;
import com.miladex.camera.LocalMonitor;
import com.miladex.geofencing.PlaceActivity;
import com.miladex.login.LoginWebLauncher;
import com.miladex.main.MainActivity;
import com.miladex.main.contacts.Contact;
import com.miladex.main.devices.Device;
import com.miladex.ui.notify.VDialog;

/**
 * Starts and stops the app's screens and background work.
 */
public class ActivityHelper {

    public static void stopBGService(Activity activity) {
        Command.send(Command.STOP_SIGNALING_THREAD);
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The ad is for the app whose package the Me tab checks. */
    public static void openAdPage(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.cybrook.teamlink")));
    }

    /** Goes to the devices list to watch one. */
    public static void startWatch(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /** Opens the help page about the user's devices. */
    public static void goLearnMore(Activity activity) {
        LoginWebLauncher.launch(activity, activity.getString(R.string.learn_more_url), activity.getString(R.string.learn_more));
    }

    /** Turns local monitoring on or off: this phone's own, or another device's by a remote command. */
    public static void sendContactEnableLocalMonitor(Context context, Contact contact, boolean enable) {
        if (contact.isMe()) {
            LocalMonitor.get().setEnabled(enable);
        } else {
            Command.sendRemote(contact.jid, enable ? Command.ENABLE_LM : Command.DISABLE_LM);
        }
    }

    /** What can be done with one of the user's devices: its place alerts. */
    public static void showDeviceMenu(final Activity activity, final Device device) {
        final VDialog menu = NotifyHelper.getVDialogCancelable(activity);
        menu.setTitle(device.name);
        menu.setItems(new String[]{activity.getString(R.string.place_alert)}, null, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu.dismiss();
                openLocation(activity, device, false);
            }
        });
        menu.show();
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
