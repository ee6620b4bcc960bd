package com.miladex.billing;

import android.app.Activity;

import com.miladex.util.ActivityHelper;

/**
 * The store's product ids ("silver_", "gold_", "platinum_" or "titanium_", then "monthly" or
 * "yearly" and a suffix) and the ways into buying one.
 */
public class BillingManager {
    private static BillingManager instance;

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public static boolean isSilver(String sku) {
        return sku != null && sku.startsWith("silver_");
    }

    public static boolean isGold(String sku) {
        return sku != null && sku.startsWith("gold_");
    }

    public static boolean isPlatinum(String sku) {
        return sku != null && sku.startsWith("platinum_");
    }

    public static boolean isTitanium(String sku) {
        return sku != null && sku.startsWith("titanium_");
    }

    public static boolean isMonthly(String sku) {
        return sku != null && sku.contains("monthly");
    }

    /** The current products carry no suffix after their period. */
    public static String suffixFor(String productId, boolean monthly) {
        return "";
    }

    /** Opens the subscription page to buy a first plan. */
    public void startPurchase(Activity activity) {
        ActivityHelper.openSubscriptionPage(activity, 0);
    }

    /** Opens the subscription page to move to a higher plan. */
    public void startUpgrade(Activity activity) {
        ActivityHelper.openSubscriptionPage(activity, BillingManager2.getInstance().getPlanLevel());
    }
}
