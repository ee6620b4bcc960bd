package com.miladex.billing.util;

/**
 * A purchase of a product. A missing purchase is one the store no longer reports.
 */
public class Purchase {
    private final String id;
    private final String productId;
    private final boolean missing;

    public Purchase(String id, String productId, boolean missing) {
        this.id = id;
        this.productId = productId;
        this.missing = missing;
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isMissing() {
        return missing;
    }

    @Override
    public String toString() {
        return id + " " + productId + (missing ? " missing" : "");
    }
}
