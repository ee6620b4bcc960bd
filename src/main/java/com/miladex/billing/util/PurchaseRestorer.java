/*
 * Keeps the last confirmed purchase in Prefs so that a failed or unverified lookup does not drop a
 * paying user to free. restorePurchase with a purchase refreshes the cache. With null, it falls
 * back to the cached purchase while that is under 49 hours old, and otherwise clears it. Every
 * path ends in the catalog's addPurchase, where null empties the purchases.
 */
package com.miladex.billing.util;

import com.miladex.analytics.Analytics;
import com.miladex.base.Prefs;
import com.miladex.billing.BillingManager2;
import com.miladex.util.Logger2;

/**
 * 确保使用缓存和其他未验证的情况下，已购产品不会被降级
 */
public class PurchaseRestorer {
    // 缓存到期时间（49小时）
    private static Long cacheLifetimeMillis = 176400000L;

    private static Purchase cachedPurchase = Prefs.getCachedPurchase();

    public static void restorePurchase(Purchase purchase) {
        // 网络获取购买信息成功，刷新缓存
        if (purchase != null) {
            cachePurchase(purchase);
        // 网络获取失败，使用缓存数据
        } else {
            // 没有缓存数据，允许降级
            if (cachedPurchase == null) {
                BillingManager2.getCatalog().addPurchase(null);
            // 缓存超时，允许降级
            } else if (isCacheExpired()) {
                cachePurchase(null);
            // 正常使用缓存
            } else {
                Logger2.debug("Use cache purchase: " + cachedPurchase);
                BillingManager2.getCatalog().addPurchase(cachedPurchase);
                if (cachedPurchase.isMissing()) {
                    Analytics.logError("ERR_PURCHASE_MISSING", cachedPurchase.getId() + " " + Prefs.getAccount());
                }
            }
        }
    }

    static void cachePurchase(Purchase purchase) {
        cachedPurchase = purchase;
        Prefs.setCachedPurchase(purchase);
        BillingManager2.getCatalog().addPurchase(purchase);
    }

    private static boolean isCacheExpired() {
        Long cacheTime = Prefs.getCacheTime();
        // Example: a cache written at time T expires once the clock passes T + 176400000 ms (49 ×
        // 3,600,000); at exactly that instant it is still valid.
        return System.currentTimeMillis() > cacheTime + cacheLifetimeMillis;
    }
}
