/*
 * Holds products and purchases in memory, each map keyed by the item's own id, so a second entry
 * with the same id replaces the first. refresh rebuilds the purchases from the stored plan code by
 * way of PurchaseRestorer, which writes back through BillingManager2.getCatalog().addPurchase. The
 * get methods return the live maps, so changes made through them show up in the catalog itself.
 */
package com.miladex.billing.util;

import com.miladex.base.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCatalog {
    Map<String, Product> productsById = new HashMap<>();
    Map<String, Purchase> purchasesById = new HashMap<>();

    public ProductCatalog() {
    }

    public Product findProduct(String id) {
        return productsById.get(id);
    }

    public List<String> getIdsForProduct(String productId) {
        List<String> ids = new ArrayList<>();
        // Linear scan over all purchases; a product id that matches none gives an empty list,
        // never null.
        for (Purchase p : purchasesById.values()) {
            if (p.getProductId().equals(productId)) {
                ids.add(p.getId());
            }
        }
        return ids;
    }

    public List<Purchase> getAllPurchases() {
        List<Purchase> list = new ArrayList<>(purchasesById.values());
        return list;
    }

    void addProduct(Product product) {
        productsById.put(product.getId(), product);
    }

    /**
     * A null purchase stands for "no valid purchase": the catalog then holds none.
     */
    void addPurchase(Purchase purchase) {
        if (purchase == null) {
            purchasesById.clear();
            return;
        }
        purchasesById.put(purchase.getId(), purchase);
    }

    /**
     * Takes the plan the billing server last reported as the one purchase, and caches it; no plan
     * clears the cached one.
     */
    public void refresh() {
        // Clearing first means no purchase from an earlier refresh survives when PurchaseRestorer
        // ends up adding none.
        purchasesById.clear();
        String planCode = Prefs.getPreferences().getString("PREF_RECURLY_LICENSE", "");
        if (!planCode.isEmpty()) {
            PurchaseRestorer.restorePurchase(new Purchase(planCode, planCode, false));
        } else {
            PurchaseRestorer.cachePurchase(null);
        }
    }

    public Map<String, Product> getProducts() {
        return productsById;
    }

    public Map<String, Purchase> getPurchases() {
        return purchasesById;
    }
}
