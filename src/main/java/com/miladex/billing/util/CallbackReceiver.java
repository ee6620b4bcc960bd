/*
 * Receives a broadcast and turns it into a plain onFired callback, ignoring the context and the
 * intent's contents; after clearListener, later broadcasts are silently dropped.
 */
package com.miladex.billing.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallbackReceiver extends BroadcastReceiver {
    public interface Listener {
        void onFired();
    }

    private Listener listener;


    public CallbackReceiver(Listener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onFired();
        }
    }

}
