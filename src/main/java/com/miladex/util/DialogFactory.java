/*
 * All three creators give the same plain NotifyDialog with the default theme; createNotify and
 * create only call createNotifyDialog.
 */
package com.miladex.util;

import android.content.Context;

import com.miladex.ui.notify.NotifyDialog;

/**
 * Makes the app's dialogs.
 */
public class DialogFactory {

    public static NotifyDialog createNotifyDialog(Context context) {
        return new NotifyDialog(context);
    }

    public static NotifyDialog createNotify(Context context) {
        return createNotifyDialog(context);
    }

    public static NotifyDialog create(Context context) {
        return createNotifyDialog(context);
    }
}
