package com.miladex.billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Products and purchases are keyed by their own id. Adding one with an id already present replaces
 * the earlier entry.
 */
public class ProductCatalog {
    Map<String, Product> productsById = new HashMap<>();
    Map<String, Purchase> purchasesById = new HashMap<>();

    ProductCatalog() {
    }

    public Product findProduct(String id) {
        return productsById.get(id);
    }

    /**
     * Lists the ids of every purchase of the product. Gives an empty list when none match.
     */
    public List<String> getIdsForProduct(String productId) {
        List<String> ids = new ArrayList<>();
        for (Purchase p : purchasesById.values()) {
            if (p.getProductId().equals(productId)) {
                ids.add(p.getId());
            }
        }
        return ids;
    }

    /**
     * Returns a copy, so changes to the list leave the catalog untouched.
     */
    public List<Purchase> getAllPurchases() {
        List<Purchase> list = new ArrayList<>(purchasesById.values());
        return list;
    }

    void addProduct(Product product) {
        productsById.put(product.getId(), product);
    }

    void addPurchase(Purchase purchase) {
        purchasesById.put(purchase.getId(), purchase);
    }

    /**
     * Returns the live map, so changes write straight into the catalog.
     */
    public Map<String, Product> getProducts() {
        return productsById;
    }

    public Map<String, Purchase> getPurchases() {
        return purchasesById;
    }
}
