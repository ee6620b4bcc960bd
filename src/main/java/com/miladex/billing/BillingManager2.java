package com.miladex.billing;

import android.app.Activity;

import cn.trackview.shentan.R;

import com.miladex.base.AppVariant;
import com.miladex.base.Prefs;
import com.miladex.billing.util.ProductCatalog;
import com.miladex.billing.util.PurchaseRestorer;
import com.miladex.billing.util.RecurlyBilling;
import com.miladex.event.EventBus;
import com.miladex.login.LoginWebLauncher;

/**
 * The user's plan, as the billing server last reported it (its plan code, e.g. "g-y-a2"), and what
 * the plans offer.
 */
public class BillingManager2 {
    public static final int DEVICES_SILVER = 3;
    public static final int DEVICES_GOLD = 6;
    public static final int DEVICES_PLATINUM = 10;
    /** The most devices any plan covers. */
    public static int maxDevices = DEVICES_PLATINUM;

    private static BillingManager2 instance;
    private static final ProductCatalog catalog = new ProductCatalog();

    public static BillingManager2 getInstance() {
        if (instance == null) {
            instance = new BillingManager2();
            EventBus.register(instance.planListener);
            // Until the billing server answers, a recent cached purchase stands in.
            PurchaseRestorer.restorePurchase(null);
        }
        return instance;
    }

    /** A new answer of the billing server may change the plan and the purchases. */
    private final EventBus.EventSubscriber planListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(RecurlyBilling.PlanUpdatedEvent event) {
            EventBus.post(new PurchaseUpdatedEvent());
            EventBus.post(new PlanChangedEvent());
        }
    };

    public static class PlanChangedEvent {
    }

    public static class PurchaseUpdatedEvent {
    }

    /** How many devices the current plan covers: one without a plan. */
    int devicesCovered() {
        switch (getPlanLevel()) {
            case 1:
                return DEVICES_SILVER;
            case 2:
                return DEVICES_GOLD;
            case 3:
                return DEVICES_PLATINUM;
            default:
                return 1;
        }
    }

    /** Whether the device in this place of the list is covered by the plan. */
    public boolean isPositionActive(int position) {
        return position < devicesCovered();
    }

    /** The plan to buy so that the device in this place of the list is covered. */
    public String getProductForPosition(int position) {
        if (position < DEVICES_SILVER) {
            return "silver_yearly";
        } else if (position < DEVICES_GOLD) {
            return "gold_yearly";
        }
        return AppVariant.isChinaBuild() ? "platinum_yearly" : "titanium_yearly";
    }

    /** The pro package is bought with the app itself, so it locks no device. */
    public boolean isLocalPackage() {
        return AppVariant.isPro();
    }

    /** The plan that HD video needs. */
    public static int getHdPlan() {
        return 3;
    }

    /** The badge of a plan level. */
    public int getPlanIcon(int plan) {
        switch (plan) {
            case 1:
                return R.drawable.silver_big;
            case 2:
                return R.drawable.gold_big;
            case 3:
                return R.drawable.platinum_big;
            default:
                return R.drawable.titanium_big;
        }
    }

    /** "c_prt" private mode and "c_pinp" PIN protection come with gold, "c_hd" with the HD plan. */
    public boolean hasCapability(String cap) {
        int needed = "c_hd".equals(cap) ? getHdPlan() : 2;
        return getPlanLevel() >= needed;
    }

    /** A user who never had a plan may try one for free. */
    public boolean isFreeTrialAvailable() {
        return getPlanLevel() == 0 && RecurlyBilling.isNotRecurlyUser();
    }

    public static ProductCatalog getCatalog() {
        return catalog;
    }

    /** Whether the plan code (of the sku) is among the user's purchases. */
    public static boolean hasPurchase(String sku) {
        String planCode = RecurlyBilling.getInstance().getPlanCode(sku);
        return planCode != null && !catalog.getIdsForProduct(planCode).isEmpty();
    }

    String planCode() {
        return Prefs.getPreferences().getString("PREF_RECURLY_LICENSE", "");
    }

    /** 0 for no plan, then 1 silver, 2 gold, 3 platinum. */
    public int getPlanLevel() {
        return RecurlyBilling.getInstance().getPlanLevel(planCode());
    }

    public int getCurrentPlan() {
        return getPlanLevel();
    }

    /** 0 for none, 1 monthly, 2 yearly. */
    public int getPeriod() {
        return RecurlyBilling.getInstance().getPlanPeriod(planCode());
    }

    public boolean isPromoActive() {
        return false;
    }

    /** 1 silver, 2 gold, 3 platinum, 5 titanium; 0 for an unknown product. */
    public int levelOf(String productId) {
        if (BillingManager.isSilver(productId)) {
            return 1;
        } else if (BillingManager.isGold(productId)) {
            return 2;
        } else if (BillingManager.isPlatinum(productId)) {
            return 3;
        } else if (BillingManager.isTitanium(productId)) {
            return 5;
        }
        return 0;
    }

    /** The store's price; no store price list reaches the app, so callers fall back to labels. */
    public String priceOf(String productId) {
        return "";
    }

    /** Subscriptions are managed on the store's account page. */
    public void unsubscribe(Activity activity) {
        LoginWebLauncher.launch(activity, RecurlyBilling.getInstance().getManageUrl(), "Recurly");
    }
}
