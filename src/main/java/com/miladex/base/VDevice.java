package com.miladex.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miladex.billing.BillingManager2;

/**
 * What the older code asks about this device and this build.
 */
public class VDevice {
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) VApplication.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Whether this app controls other devices' local detection: TV boxes and phone finders do not. */
    public static boolean isLocalDetectionRemoteControl() {
        return !AppVariant.isTvOrFmp();
    }

    public static boolean isChinaBuild() {
        return AppVariant.isChinaBuild();
    }

    public static boolean isProBuild() {
        return AppVariant.isPro();
    }

    /** A paid plan on a build that is not the pro one. */
    public static boolean isSenderOnlyPaid() {
        return !isProBuild() && BillingManager2.getInstance().getPlanLevel() > 0;
    }
}
