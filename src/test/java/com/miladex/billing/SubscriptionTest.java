/*
 * Drives the plan page under Robolectric. openPage calls ActivityHelper.startBilling on a plain
 * host activity and builds SubscriptionActivity from the Intent that was started, so extras reach
 * the page as they would in the app. Tests check TabView colors, the plan code, level, period and
 * price rules in RecurlyBilling and PingppApi, the table's cells and radios, the store link and
 * the header info dialogs. AppVariant.variant is static and some tests set it, so resetVariant
 * clears it after each test.
 */
package com.miladex.billing;

import static com.miladex.testing.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.trackview.shentan.R;

import com.miladex.base.AppVariant;
import com.miladex.base.Prefs;
import com.miladex.billing.pingpp.PingppApi;
import com.miladex.billing.util.RecurlyBilling;
import com.miladex.event.EventBus;
import com.miladex.util.ActivityHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @After
    public void resetVariant() {
        // Without this, a "pro" or "china" variant set by one test would change codes and prices
        // in later tests.
        AppVariant.variant = null;
    }

    /**
     * A null product means nothing is preselected and the page uses its own default.
     */
    private SubscriptionActivity openPage(String product) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHelper.startBilling(host, 0, product);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SubscriptionActivity.class, started).setup().get();
    }

    @Test
    public void aTabShowsItsTextAndState() {
        TabView tab = new TabView(RuntimeEnvironment.getApplication());
        tab.setText(R.string.gold);
        // State 1 gives the text the blue color and state 0 the light color; the text itself is
        // unchanged.
        tab.setState(1);
        assertEquals(tab.getContext().getString(R.string.gold), tab._text.getText().toString());
        assertEquals(tab.getResources().getColor(R.color.ui_bg_blue), tab._text.getCurrentTextColor());
        tab.setState(0);
        assertEquals(tab.getResources().getColor(R.color.text_light), tab._text.getCurrentTextColor());
    }

    @Test
    public void planCodeLevelPeriodAndPriceRules() {
        RecurlyBilling billing = RecurlyBilling.getInstance();
        // A code is the level's first letter, m or y for the period, then "a"; gold and silver add
        // "2", platinum and titanium add nothing, and an unknown level gives null.
        assertEquals("g-m-a2", billing.getPlanCode("gold_monthly"));
        assertEquals("s-y-a2", billing.getPlanCode("silver_yearly"));
        assertEquals("p-y-a", billing.getPlanCode("platinum_yearly"));
        assertEquals("t-y-a", billing.getPlanCode("titanium_yearly"));
        assertEquals(null, billing.getPlanCode("bronze_yearly"));
        // The level comes from the leading letter, for example g gives 2 and t gives 3, but a code
        // with no dash gives 0. The period is 1 for m, 2 for y and 0 for an empty code.
        assertEquals(2, billing.getPlanLevel("g-y-a2"));
        assertEquals(0, billing.getPlanLevel("g"));
        assertEquals(3, billing.getPlanLevel("t-y-a"));
        assertEquals(1, billing.getPlanPeriod("s-m-a2"));
        assertEquals(2, billing.getPlanPeriod("s-y"));
        assertEquals(0, billing.getPlanPeriod(""));
        assertEquals("US$39.99", billing.getPriceLabel("gold_yearly"));
        assertEquals("US$6.99", billing.getPriceLabel("titanium_monthly"));
        // With the "pro" variant, the variant name goes between the "a" and the "2".
        AppVariant.variant = "pro";
        assertEquals("g-m-apro2", billing.getPlanCode("gold_monthly"));

        // Charge amounts depend only on the level prefix: gold 218, titanium 318 whatever follows.
        // An unknown level or level 4 gives 0.
        assertEquals(218, PingppApi.priceForProduct("gold_yearly"));
        assertEquals(318, PingppApi.priceForProduct("titanium_x"));
        assertEquals(0, PingppApi.priceForProduct("bronze_x"));
        assertEquals(0, PingppApi.priceForLevel(4));
    }

    @Test
    public void pickingACellSelectsItsColumnAndProductAndPostsPlanChanged() {
        // By default titanium_yearly is selected, cell 24 is checked, the price label shows
        // US$55.99 and cell 33 shows the DEVICES_GOLD count.
        SubscriptionActivity page = openPage(null);
        SubscriptionTableView table = page._table;
        assertEquals("titanium_yearly", table.getSelectedProduct());
        assertTrue(table._cell24.isChecked());
        assertEquals("US$55.99", table._radioYP.getText().toString());
        assertEquals(BillingManager2.DEVICES_GOLD + "", table._cell33.getText().toString());

        final List<Object> posted = new ArrayList<>();
        EventBus.EventSubscriber listener = new EventBus.EventSubscriber() {
            public void onEventMainThread(SubscriptionTableView.PlanChangedEvent e) {
                posted.add(e);
            }
        };
        EventBus.register(listener);
        // One click posts exactly one PlanChangedEvent, checks cell 23 and the clicked radio, and
        // unchecks the previous cell and radio; the listener is removed first so later posts are
        // not counted.
        click(table._radioMG);
        EventBus.unregister(listener);
        assertEquals(1, posted.size());
        assertEquals("gold_monthly", table.getSelectedProduct());
        assertTrue(table._cell23.isChecked());
        assertFalse(table._cell24.isChecked());
        assertTrue(table._radioMG.isChecked());
        assertFalse(table._radioYP.isChecked());
    }

    @Test
    public void chinaPricesComeFromThePaymentTable() {
        // The china variant shows the amount without a currency and selects platinum_yearly by
        // default.
        AppVariant.variant = "china";
        SubscriptionTableView table = openPage(null)._table;
        assertEquals("418", table._radioYP.getText().toString());
        assertEquals("platinum_yearly", table.getSelectedProduct());
    }

    @Test
    public void subscribingOpensTheStoreForTheChosenPlan() {
        // Subscribing opens ACTION_VIEW on the server's /subscribe/ path with the plan code and
        // the stored account as the email parameter. The name parameters stay empty, and the code
        // is kept as pendingPlanCode.
        Prefs.put("PREF_ACCOUNT", "me@example.com");
        SubscriptionActivity page = openPage(null);
        click(page._table._radioYG);
        click(page._subscribeButton);
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://127.0.0.1:8765/subscribe/g-y-a2?email=me@example.com&first_name=&last_name=",
                store.getDataString());
        assertEquals("g-y-a2", RecurlyBilling.getInstance().pendingPlanCode);

        // A product passed in preselects its radio and becomes the subscribed code; choosing
        // another radio changes the code, here to t-m-a.
        SubscriptionActivity fromDevices = openPage("silver_yearly");
        assertTrue(fromDevices._table._radioYS.isChecked());
        assertFalse(fromDevices._table._radioYP.isChecked());
        click(fromDevices._subscribeButton);
        assertTrue(shadowOf(fromDevices).getNextStartedActivity().getDataString().contains("/subscribe/s-y-a2?"));
        click(fromDevices._table._radioMP);
        click(fromDevices._subscribeButton);
        assertTrue(shadowOf(fromDevices).getNextStartedActivity().getDataString().contains("/subscribe/t-m-a?"));
    }

    @Test
    public void headerRowsOpenTheirInfoDialogs() {
        SubscriptionTableView table = openPage(null)._table;
        // Each header row opens a dialog whose notify_message shows that row's explanation; the
        // geofence dialog also has a positive button.
        click(table.findViewById(R.id.header_hd_video));
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notify_message);
        assertEquals("Watch in high definition.", message.getText().toString());
        click(table.findViewById(R.id.header_geofence));
        message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notify_message);
        assertTrue(message.getText().toString().contains("your devices arrive"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.notify_positive));
    }
}
