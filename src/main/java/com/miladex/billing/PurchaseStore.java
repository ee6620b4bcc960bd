package com.miladex.billing;

import com.miladex.base.Prefs;

import java.util.HashSet;
import java.util.Set;

/**
 * The plan codes bought through the store, kept in the settings: one store for purchases made on
 * this device (local) and one for those the server reported.
 */
public class PurchaseStore {
    private final String key;

    private PurchaseStore(boolean local) {
        key = local ? "PREF_PURCHASED_LOCAL" : "PREF_PURCHASED";
    }

    public static PurchaseStore getStore(boolean local) {
        return new PurchaseStore(local);
    }

    /** Returns true when the plan was not marked before. */
    public boolean markPurchased(String planCode) {
        Set<String> codes = new HashSet<>(Prefs.getPrefs().getStringSet(key, new HashSet<String>()));
        boolean added = codes.add(planCode);
        Prefs.getPrefs().edit().putStringSet(key, codes).apply();
        return added;
    }
}
