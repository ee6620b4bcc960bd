/*
 * Offers a rename dialog for this phone and turns a version code into a dotted name. The dialog
 * edits the DeviceManager's current Device in place and saves the new name under PREF_DEVICE_NAME,
 * the key getCurrentDevice reads back on its first call. It then posts a name-changed event
 * carrying the device id and a general settings-changed event, so listeners can redraw.
 */
package com.miladex.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.trackview.shentan.R;

import com.miladex.event.EventBus;
import com.miladex.main.devices.Device;
import com.miladex.ui.notify.NotifyDialog;
import com.miladex.util.DialogFactory;

/**
 * App-wide actions and what they announce.
 */
public class AppEvents {

    /** This phone's name has changed. */
    public static class DeviceNameChangedEvent {
        public String deviceId;

        public DeviceNameChangedEvent(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    /** Lets the user rename this phone; a blank name is not taken. */
    public static void showDeviceNameDialog(Context context) {
        final Device device = DeviceManager.getInstance().getCurrentDevice();
        final EditText name = new EditText(context);
        name.setText(device.name);
        NotifyDialog dialog = DialogFactory.createNotifyDialog(context);
        dialog.setTitle(R.string.device_name);
        dialog.setContent(name, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The check trims but the stored name does not, so " My Phone " is saved with its
                // spaces. An all-space entry returns before dismiss and leaves the device and
                // settings untouched.
                if (name.getText().toString().trim().isEmpty()) {
                    return;
                }
                device.name = name.getText().toString();
                Prefs.put("PREF_DEVICE_NAME", device.name);
                EventBus.post(new DeviceNameChangedEvent(device.deviceId));
                EventBus.post(new Prefs.PrefChangedEvent());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** A version code as its name, one digit a part: 310 gives "3.1.0". */
    public static String getVersionName(int versionCode) {
        StringBuilder name = new StringBuilder();
        for (char digit : String.valueOf(versionCode).toCharArray()) {
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(digit);
        }
        return name.toString();
    }
}
