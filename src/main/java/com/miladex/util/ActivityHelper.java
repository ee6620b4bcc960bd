package com.miladex.util;

import android.app.Activity;

import com.miladex.base.Command;

/**
 * Starts and stops the app's screens and background work.
 */
public class ActivityHelper {

    public static void stopBGService(Activity activity) {
        Command.send(Command.STOP_SIGNALING_THREAD);
    }
}
