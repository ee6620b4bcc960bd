/*
 * Makes a VDialog that the back key can close without any button being pressed.
 */
package com.miladex.util;

import android.content.Context;

import com.miladex.ui.notify.VDialog;

/**
 * Makes the older code's dialogs.
 */
public class NotifyHelper {

    public static VDialog getVDialogCancelable(Context context) {
        VDialog dialog = new VDialog(context);
        dialog.setCancelable(true);
        return dialog;
    }
}
