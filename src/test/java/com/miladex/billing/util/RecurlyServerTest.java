/*
 * Runs RecurlyBilling, PingppApi and PurchaseRestorer against a BillingServer started before each
 * test at the app's base URL. The PlanUpdatedEvent and UserCreatedEvent posts are collected in
 * events. Answers arrive on network threads and are handed to the main looper, so waitFor
 * alternates idling the looper and short sleeps until a condition holds. stopServer undoes the
 * shared state that tests touch: it unregisters the subscriber, stops the server, clears the
 * catalog's purchases and resets PurchaseRestorer's cachedPurchase static field.
 */
package com.miladex.billing.util;

import static com.miladex.testing.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.trackview.shentan.R;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.miladex.base.Prefs;
import com.flurry.android.FlurryAgent;
import com.miladex.billing.BillingManager2;
import com.miladex.billing.SubscriptionActivity;
import com.miladex.billing.pingpp.Charge;
import com.miladex.billing.pingpp.ChargeParams;
import com.miladex.billing.pingpp.PingppApi;
import com.miladex.event.EventBus;
import com.miladex.testing.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.billing.BillingServer;

@RunWith(RobolectricTestRunner.class)
public class RecurlyServerTest {
    private BillingServer server;
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list that only this
     * subscriber fills.
     */
    private final List<Object> events = new ArrayList<>();
    private final EventBus.EventSubscriber listener = new EventBus.EventSubscriber() {
        public void onEventMainThread(RecurlyBilling.PlanUpdatedEvent e) {
            events.add(e);
        }

        public void onEventMainThread(RecurlyBilling.UserCreatedEvent e) {
            events.add(e);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new BillingServer(RuntimeEnvironment.getApplication().getString(R.string.server_base_url)).start();
        // The subscriber is registered after the server is up so that no answer is missed.
        EventBus.register(listener);
    }

    @After
    public void stopServer() {
        EventBus.unregister(listener);
        server.stop();
        BillingManager2.getCatalog().getPurchases().clear();
        // Resetting the static cache keeps a purchase cached by one test from standing in for a
        // plan in the next one.
        TestSupport.reset(PurchaseRestorer.class, "cachedPurchase");
    }

    /** Lets the network threads answer and the main thread take their answers. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds; the final assert makes a timeout fail the
        // test instead of passing silently.
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void aNewUserIsCreatedAndItsUnpaidPlanSaved() throws Exception {
        Prefs.put("PREF_ACCOUNT", "me@example.com");
        // A saved unpaid plan code and a cached purchase are set up so the test can show both are
        // cleared when the server reports no plan.
        Prefs.put("PREF_RECURLY_LICENSE", "g-y-a2");
        PurchaseRestorer.restorePurchase(new Purchase("g-y-a2", "g-y-a2", false));
        // Creating the user sends createuser.php and then a user.php plan query; the events come
        // in that order, user created and then plan updated.
        RecurlyBilling.getInstance().createNewUser("test");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() == 2;
            }
        });
        assertTrue(events.get(0) instanceof RecurlyBilling.UserCreatedEvent);
        assertTrue(events.get(1) instanceof RecurlyBilling.PlanUpdatedEvent);
        assertEquals(Arrays.asList("/pay/createuser.php", "/pay/user.php"), server.getRequests());
        // The saved license becomes an empty string, the plan level drops to 0, the catalog
        // empties and the cache is cleared, so restoring with null afterwards adds nothing back.
        assertEquals("", Prefs.getPrefs().getString("PREF_RECURLY_LICENSE", null));
        assertEquals("http://127.0.0.1:8765/account/me@example.com", RecurlyBilling.getInstance().getManageUrl());
        assertTrue(RecurlyBilling.hasRecurlyUser());
        assertEquals(0, BillingManager2.getInstance().getPlanLevel());
        assertTrue(BillingManager2.getCatalog().getAllPurchases().isEmpty());
        assertEquals("no plan clears the cache", null, Prefs.getCachedPurchase());
        PurchaseRestorer.restorePurchase(null);
        assertTrue(BillingManager2.getCatalog().getAllPurchases().isEmpty());
    }

    @Test
    public void aPingppChargeIsMadeUnpaidAndRetrievedAndATrialRefused() throws Exception {
        final List<Object> answers = new ArrayList<>();
        Response.Listener<JSONObject> json = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                answers.add(response);
            }
        };
        // Makes a charge of 218 for gold_yearly; the server answers with its JSON, unpaid, and the
        // same amount and subject.
        PingppApi.postCharge(new ChargeParams("alipay", 218, "gold_yearly"), json, null);
        waitFor(sizeIs(answers, 1));
        JSONObject charge = (JSONObject) answers.get(0);
        assertEquals(218, charge.getInt("amount"));
        assertEquals("gold_yearly", charge.getString("subject"));
        assertFalse(charge.getBoolean("paid"));

        // The JSON is turned into a Charge with Gson, and retrieving it returns identical JSON.
        PingppApi.retrieveCharge(new Gson().fromJson(charge.toString(), Charge.class), json, null);
        waitFor(sizeIs(answers, 2));
        assertEquals(charge.toString(), answers.get(1).toString());
        // The trial request is answered as a plain string, {"res":1}, not as JSON.
        PingppApi.requestTrial(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                answers.add(response);
            }
        }, null);
        waitFor(sizeIs(answers, 3));
        assertEquals("{\"res\":1}", answers.get(2));
    }

    private static Callable<Boolean> sizeIs(final List<?> list, final int size) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.size() == size;
            }
        };
    }

    @Test
    public void anErr1AnswerIsRetriedLater() throws Exception {
        // An account the server does not know makes the plan query fail once, so queryFailureCount
        // reaches 1 after one request.
        Prefs.put("PREF_ACCOUNT", "nobody@example.com");
        RecurlyBilling.getInstance().queryUserPlan("test");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getRequests().size() == 1 && RecurlyBilling.getInstance().queryFailureCount == 1;
            }
        });
        // Moving the looper clock 3000 ms forward runs the delayed retry; it fails too, giving two
        // requests and no events.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RecurlyBilling.getInstance().queryFailureCount == 2;
            }
        });
        assertEquals(Arrays.asList("/pay/user.php", "/pay/user.php"), server.getRequests());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aPlanBoughtInTheStoreIsTakenFromTheServerOnReturn() throws Exception {
        final String[] paid = {""};
        // The server is replaced by one whose planOf returns paid[0], so the reported plan can
        // change partway through the test.
        server.stop();
        server = new BillingServer(RuntimeEnvironment.getApplication().getString(R.string.server_base_url)) {
            @Override
            protected String planOf(String user) {
                return paid[0];
            }
        }.start();
        Prefs.put("PREF_ACCOUNT", "buyer@example.com");
        RecurlyBilling.getInstance().createNewUser("test");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() == 2;
            }
        });
        // The page is built without an Intent; picking gold yearly and subscribing sets the
        // pending plan code.
        ActivityController<SubscriptionActivity> page = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        click(page.get().findViewById(R.id.radio_yearly_gold));
        click(page.get().findViewById(R.id.subscribe_btn));
        // The server now reports the plan as paid; pausing and resuming the page makes it ask
        // again, which leads to a third event.
        paid[0] = "g-y-a2";
        page.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() == 3;
            }
        });
        // The plan is taken in: level 2, the gold_yearly purchase and the cache are set, the
        // pending code is cleared and the purchase is logged.
        assertEquals(2, BillingManager2.getInstance().getPlanLevel());
        assertTrue(BillingManager2.hasPurchase("gold_yearly"));
        assertEquals("g-y-a2", Prefs.getCachedPurchase().getId());
        assertEquals(null, RecurlyBilling.getInstance().pendingPlanCode);
        assertTrue(FlurryAgent.getLog().contains("RECURLY_PURCHASED {label= g-y-a2}"));
    }

    @Test
    public void restoredPurchasesFollowTheCache() {
        ProductCatalog catalog = BillingManager2.getCatalog();
        Purchase gold = new Purchase("g-y-a2", "g-y-a2", false);
        // A purchase in the catalog with nothing cached is removed by restorePurchase(null).
        catalog.addPurchase(gold);
        PurchaseRestorer.restorePurchase(null);
        assertTrue("no cache: the plan may go down", catalog.getAllPurchases().isEmpty());

        // Restoring a purchase caches it; a later restorePurchase(null) puts the cached plan back
        // in the catalog.
        PurchaseRestorer.restorePurchase(gold);
        assertEquals("g-y-a2", Prefs.getCachedPurchase().getId());
        catalog.addPurchase(null);
        PurchaseRestorer.restorePurchase(null);
        assertEquals("a fresh cache stands in", "g-y-a2", catalog.getAllPurchases().get(0).getProductId());

        // A cache time 176400001 ms old, that is 49 hours plus 1 ms, is too old, so the plan is
        // dropped and the cache cleared.
        Prefs.getPrefs().edit().putLong("PREF_CACHE_TIME", System.currentTimeMillis() - 176400001L).apply();
        PurchaseRestorer.restorePurchase(null);
        assertTrue("an old cache is dropped", catalog.getAllPurchases().isEmpty());
        assertEquals(null, Prefs.getCachedPurchase());
    }
}
