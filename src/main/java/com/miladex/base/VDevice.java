package com.miladex.base;

import com.miladex.billing.BillingManager2;

/**
 * What the older code asks about this device and this build.
 */
public class VDevice {
    private static final char PLATFORM_ANDROID = 'a';

    public static int getVersionPlatform() {
        return PLATFORM_ANDROID;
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
