package com.miladex.billing.util;

/**
 * A product the store sells, by its id (a plan code).
 */
public class Product {
    private final String id;

    public Product(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
