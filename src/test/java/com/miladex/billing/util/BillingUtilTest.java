/*
 * Checks how ProductCatalog keeps and looks up products and purchases, and that CallbackReceiver
 * calls its listener only until it is cleared.
 */
package com.miladex.billing.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingUtilTest {

    @Test
    public void catalogKeysByIdAndListsPurchasesOfAProduct() {
        ProductCatalog catalog = new ProductCatalog();
        catalog.addProduct(new Product("s-m"));
        catalog.addPurchase(new Purchase("a", "s-m", false));
        catalog.addPurchase(new Purchase("b", "g-y", false));
        // This purchase reuses id "a" and replaces the first one, so three adds leave two
        // purchases and none for s-m.
        catalog.addPurchase(new Purchase("a", "g-y", false));
        assertEquals("s-m", catalog.findProduct("s-m").getId());
        assertEquals(2, catalog.getAllPurchases().size());
        assertEquals(Collections.emptyList(), catalog.getIdsForProduct("s-m"));
        assertEquals(2, catalog.getIdsForProduct("g-y").size());
        // Clearing the returned list leaves the catalog's purchases intact, so getAllPurchases
        // hands out a separate list.
        catalog.getAllPurchases().clear();
        assertEquals(2, catalog.getPurchases().size());
    }

    @Test
    public void callbackReceiverFiresUntilCleared() {
        final int[] fired = {0};
        CallbackReceiver receiver = new CallbackReceiver(new CallbackReceiver.Listener() {
            @Override
            public void onFired() {
                fired[0]++;
            }
        });
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("x"));
        // After clearListener, a broadcast is received but calls nothing, so the count stays at 1.
        receiver.clearListener();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("x"));
        assertEquals(1, fired[0]);
    }
}
