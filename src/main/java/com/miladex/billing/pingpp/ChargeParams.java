/*
 * Carries the channel, amount and product that postCharge copies into its charge request body.
 */
package com.miladex.billing.pingpp;

public class ChargeParams {
    String channel;
    int amount;
    String product;

    public ChargeParams(String channel, int amount, String product) {
        this.channel = channel;
        this.amount = amount;
        this.product = product;
    }
}
