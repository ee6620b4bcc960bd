package com.miladex.storage;

import android.app.Activity;
import android.content.Context;

import com.miladex.base.Prefs;
import com.miladex.event.EventBus;
import com.miladex.storage.event.CloudLoginEvent;

import server.cloud.CloudSignIn;

/**
 * Uploads the phone's recordings to the user's cloud storage while auto upload is on, over mobile
 * data only when the user allows it.
 */
public class CloudStorage {
    private static boolean running;
    private static boolean useMobileData;

    public static void start() {
        running = true;
        update(false);
    }

    public static void stop(Context context) {
        running = false;
    }

    /** Takes the current network rule; force is for a rule that did not change. */
    public static void update(boolean force) {
        useMobileData = Prefs.isUploadUseMobileData();
    }

    /** Signs in through the cloud's sign-in service and posts its result (1 when signed in). */
    public static void login(Activity activity) {
        CloudSignIn.signIn(activity, new CloudSignIn.Listener() {
            @Override
            public void onResult(int result) {
                EventBus.post(new CloudLoginEvent(result));
            }
        });
    }
}
