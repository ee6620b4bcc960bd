/*
 * Static helpers that build and show the geofencing notices through DialogFactory's NotifyDialog.
 * Most show a message with an OK button that has no listener. The two location dialogs add an OK
 * action that opens the system location settings. showFeatureNotSupportedDialog picks the notice
 * for a target device's platform.
 */
package com.miladex.geofencing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cn.trackview.shentan.R;

import com.miladex.base.AppEvents;
import com.miladex.base.AppHelper;
import com.miladex.main.devices.Device;
import com.miladex.ui.notify.NotifyDialog;
import com.miladex.util.DialogFactory;

public class PlaceDialogs {
    /**
     * The only notice here with a title and no custom text; OK has no listener of its own.
     */
    public static void showPlaceLimitDialog(final Context context) {
        NotifyDialog dialog = DialogFactory.createNotifyDialog(context);
        dialog.setTitle(R.string.place_list_add_limit_title);
        dialog.setMessage(R.string.place_list_add_limit_message);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.show();
    }

    public static void showPcNotSupportedDialog(final Context context) {
        NotifyDialog dialog = DialogFactory.createNotifyDialog(context);
        dialog.setMessage(R.string.feature_not_support_pc);
        dialog.setPositiveButton(R.string.ok, null);
        // The three platform notices show their message with no title bar.
        dialog.hideTitle();
        dialog.show();
    }

    public static void showIosNotSupportedDialog(final Context context) {
        NotifyDialog dialog = DialogFactory.createNotifyDialog(context);
        dialog.setMessage(R.string.feature_not_support_ios);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.hideTitle();
        dialog.show();
    }

    public static void showAndroidNotSupportedDialog(final Context context, String version) {
        NotifyDialog dialog = DialogFactory.createNotifyDialog(context);
        // The version string is formatted into the resource text as its argument.
        dialog.setMessage(AppHelper.getString(R.string.feature_not_support_android, version));
        dialog.setPositiveButton(R.string.ok, null);
        dialog.hideTitle();
        dialog.show();
    }

    // Device type 0/4: PC, 2/5: iOS, 1/3: Android.
    public static void showFeatureNotSupportedDialog(Context context, Device device) {
        // Any type value outside these six shows no dialog.
        if (device.type == 0 || device.type == 4) {
            showPcNotSupportedDialog(context);
        } else if (device.type == 2 || device.type == 5) {
            showIosNotSupportedDialog(context);
        } else if (device.type == 1 || device.type == 3) {
            // The device's raw version is turned into a display name before it is formatted in.
            showAndroidNotSupportedDialog(context, AppEvents.getVersionName(device.version));
        }
    }

    public static void showLocationOffDialog(final Context context) {
        NotifyDialog dialog = DialogFactory.createNotifyDialog(context);
        dialog.setTitle(R.string.error);
        dialog.setMessage(R.string.location_service_off_content);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // startActivity can throw when no activity handles the settings intent; the
                // exception is swallowed, so the dialog still gets dismissed.
                try {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (Exception e) {
                }
                dialogInterface.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Same buttons as the location-off dialog, but the message lists the accepted location modes;
     * the dialog is returned already shown, so callers hold a reference to the open dialog.
     */
    public static NotifyDialog showWrongLocationModeDialog(final Context context) {

        NotifyDialog dialog = DialogFactory.createNotifyDialog(context);
        dialog.setTitle(R.string.wrong_location_mode_title);

        // The message is HTML: <br> starts each line, and &nbsp; keeps the spaces around each dash
        // from collapsing.
        String bullet = "&nbsp;&nbsp;-&nbsp;&nbsp;";
        String lineBullet = "<br>" + bullet;
        // With resource texts T, H and B the message is
        // T<br>&nbsp;&nbsp;-&nbsp;&nbsp;H<br>&nbsp;&nbsp;-&nbsp;&nbsp;B, which shows as T followed
        // by two dashed lines.
        String message = AppHelper.getString(R.string.wrong_location_mode_content)
                + lineBullet
                + AppHelper.getString(R.string.location_mode_high_accuracy)
                + lineBullet
                + AppHelper.getString(R.string.location_mode_battery_saving);

        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (Exception e) {
                }
                dialogInterface.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
        return dialog;
    }
}
