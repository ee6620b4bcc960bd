package com.miladex.billing.pingpp;

/**
 * A payment charge, by the id the payment server gave it.
 */
public class Charge {
    private String id;

    public String getId() {
        return id;
    }
}
