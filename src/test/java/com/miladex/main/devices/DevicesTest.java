/*
 * Robolectric tests of MainActivity's device list. Each test seeds devices, either as Firestore
 * documents under users/<account>/devices/<id> or, in the china variant, as JSON in the
 * PREF_JSON_DEVICES preference. It then opens the activity, lays the list out and checks the
 * adapter, the rows and what clicks open. freshStores runs before each test, so the device
 * singletons load anew for an account of that test's own, and resetVariant restores the default
 * variant afterwards.
 */
package com.miladex.main.devices;

import static com.miladex.testing.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.trackview.shentan.R;

import com.google.firebase.firestore.FirebaseFirestore;
import com.miladex.base.AppVariant;
import com.miladex.base.DeviceManager;
import com.miladex.base.Prefs;
import com.miladex.billing.SubscriptionActivity;
import com.miladex.geofencing.PlaceActivity;
import com.miladex.main.MainActivity;
import com.miladex.main.overlay.CrossPlatformTipView;
import com.miladex.storage.call.DataStore;
import com.miladex.storage.call.JsonDeviceStorage;
import com.miladex.testing.TestSupport;
import com.miladex.ui.notify.NotifyDialog;
import com.miladex.ui.notify.VDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private static int accounts;
    private String account;

    @Before
    public void freshStores() {
        // Dropping these singletons makes the next MainActivity load devices anew instead of
        // keeping an earlier test's.
        TestSupport.reset(DeviceManager.class, "instance");
        TestSupport.reset(DataStore.class, "instance");
        TestSupport.reset(JsonDeviceStorage.class, "instance");
        account = "user" + (++accounts) + "@example.com";
        Prefs.put("PREF_ACCOUNT", account);
        Prefs.put("PREF_USERNAME", "tom");
    }

    @After
    public void resetVariant() {
        // Tests that set a variant would otherwise leave it set for later tests.
        AppVariant.variant = null;
    }

    /**
     * Writes one device document; removed is set only when true, and a removed device is left out
     * of the list, as Basement shows below.
     */
    private void cloudDevice(String id, String name, String os, boolean removed) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("dname", name);
        doc.put("os", os);
        if (removed) {
            doc.put("removed", true);
        }
        FirebaseFirestore.getInstance().document("users/" + account + "/devices/" + id).set(doc);
    }

    private ListView openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.device_list);
        // Without a measure and layout pass the ListView has no child views and getChildAt returns
        // null.
        layout(list);
        return list;
    }

    private static String name(ListView list, int row) {
        // Only valid for device rows of the default list: boat rows are BoatDeviceCell and the tip
        // row is CrossPlatformTipView, so the cast fails there.
        return ((DeviceCell) list.getChildAt(row))._name.getText().toString();
    }

    /**
     * The registered Kitchen and the cloud's d2 Kitchen merge into one entry by name, and the
     * removed d3 is dropped. The rest sort by name as Attic, Garage, Kitchen: three devices, each
     * registered with DeviceManager.
     */
    @Test
    public void knownAndStoredDevicesAreMergedByNameSortedAndRegistered() {
        Device kitchen = new Device();
        kitchen.uid = DeviceManager.toUid("Kitchen");
        kitchen.name = "Kitchen";
        DeviceManager.getInstance().registerDevice(kitchen);
        cloudDevice("d1", "Attic", "android", false);
        cloudDevice("d2", "Kitchen", "ios", false);
        cloudDevice("d3", "Basement", "windows", true);
        cloudDevice("d4", "Garage", "ios", false);
        ListView list = openList();
        DevicesAdapter adapter = (DevicesAdapter) list.getAdapter();
        assertEquals(3, adapter.getDeviceCount());
        assertEquals("Attic", name(list, 0));
        assertEquals("Garage", name(list, 1));
        assertEquals("Kitchen", name(list, 2));
        assertEquals("d4", adapter.getDevice(1).deviceId);
        // The stored os value ios becomes the model iOS, and the owner is the PREF_USERNAME set in
        // freshStores.
        assertEquals("iOS", adapter.getDevice(1).getModel());
        assertEquals("tom", adapter.getDevice(0).getOwner());
        assertEquals("Attic", DeviceManager.getInstance().findDevice("attic").name);
        assertEquals(3, DeviceManager.getInstance().getDevices().size());
        // With three devices no tip row is counted, unlike the one-device case, where getCount is
        // one more than getDeviceCount.
        assertFalse(adapter.getCount() > adapter.getDeviceCount());

        // A reload must keep Garage at position 1 with its id, model and owner, and must keep os
        // in the document it writes back.
        adapter.refresh();
        assertEquals("a reload keeps the details", "d4", adapter.getDevice(1).deviceId);
        assertEquals("iOS", adapter.getDevice(1).getModel());
        assertEquals("tom", adapter.getDevice(1).getOwner());
        assertEquals("the write-back keeps os", "ios", FirebaseFirestore.getInstance()
                .document("users/" + account + "/devices/d4").get().getResult().getString("os"));
    }

    @Test
    public void theChinaStoreFeedsTheListToo() throws Exception {
        AppVariant.variant = "china";
        // Three entries in Firestore's typed-value form: only c1 is listed, since the second has
        // no uid and c2 is marked removed.
        Prefs.put("PREF_JSON_DEVICES", "[{\"uid\":\"c1\",\"dname\":{\"stringValue\":\"Shop\"},\"os\":{\"stringValue\":\"android\"}},"
                + "{\"dname\":{\"stringValue\":\"No uid\"}},{\"uid\":\"c2\",\"dname\":{\"stringValue\":\"Office\"},\"removed\":{\"booleanValue\":true}}]");
        ListView list = openList();
        DevicesAdapter adapter = (DevicesAdapter) list.getAdapter();
        assertEquals(1, adapter.getDeviceCount());
        assertEquals("Shop", name(list, 0));
        assertEquals("c1", adapter.getDevice(0).deviceId);
        assertEquals("Android", adapter.getDevice(0).getModel());
        // The write-back goes to the same preference and keeps os in its typed form.
        assertTrue("the write-back keeps os", Prefs.getPrefs().getString("PREF_JSON_DEVICES", "").contains("\"os\":{\"stringValue\":\"android\"}"));
    }

    @Test
    public void aDeviceWithoutANameSortsFirst() {
        cloudDevice("d1", null, "android", false);
        cloudDevice("d2", "Attic", "android", false);
        DevicesAdapter adapter = (DevicesAdapter) openList().getAdapter();
        assertEquals(2, adapter.getDeviceCount());
        assertNull(adapter.getDevice(0).name);
        assertEquals("Attic", adapter.getDevice(1).name);
    }

    /**
     * One device gets a tip row after it. The tip row counts in getCount but not in
     * getDeviceCount, getDevice gives null for it, and clicking it starts no activity.
     */
    @Test
    public void theTipRowAddsOneToTheCountAndIsNoDevice() {
        cloudDevice("d1", "Attic", "android", false);
        ListView list = openList();
        DevicesAdapter adapter = (DevicesAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(1, adapter.getDeviceCount());
        assertNull(adapter.getDevice(1));
        assertTrue(list.getChildAt(1) instanceof CrossPlatformTipView);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertNull(shadowOf((MainActivity) list.getContext()).getNextStartedActivity());
    }

    @Test
    public void theBoatListShowsItsTipRowAndNoAccountAsksTheCloudForNothing() {
        AppVariant.variant = "boat";
        cloudDevice("d1", "Deck", "android", false);
        ListView list = openList();
        assertEquals("Deck", ((BoatDeviceCell) list.getChildAt(0)).getText().toString());
        assertTrue(list.getChildAt(1) instanceof CrossPlatformTipView);

        // freshStores is called again to drop the singletons the boat list filled; with an empty
        // account the list has no devices and the tip row is row 0.
        AppVariant.variant = null;
        freshStores();
        Prefs.put("PREF_ACCOUNT", "");
        list = openList();
        assertEquals(0, ((DevicesAdapter) list.getAdapter()).getDeviceCount());
        assertTrue(list.getChildAt(0) instanceof CrossPlatformTipView);
    }

    private static void layout(ListView list) {
        // An exact 480 by 1600 size, tall enough that each row these tests read is laid out, so
        // getChildAt(row) matches adapter position row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    private static boolean highlighted(ListView list, int row) {
        // Highlighted means a ColorDrawable background of exactly cell_checked; any other drawable
        // type makes the cast fail.
        int checked = list.getResources().getColor(R.color.cell_checked);
        return ((ColorDrawable) list.getChildAt(row).getBackground()).getColor() == checked;
    }

    @Test
    public void theSelectionFollowsTheDeviceAfterAReSort() {
        // With this license a click on row 1 selects it; without one, as in the billing test, the
        // same click opens billing.
        Prefs.put("PREF_RECURLY_LICENSE", "s-y-a2");
        cloudDevice("d1", "Beta", "android", false);
        cloudDevice("d2", "Delta", "android", false);
        ListView list = openList();
        assertTrue("the first row is selected at first", highlighted(list, 0));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(highlighted(list, 1));
        assertFalse(highlighted(list, 0));

        // Alpha sorts first and moves Delta from row 1 to row 2; the highlight must follow Delta,
        // and the layout below rebinds the rows.
        cloudDevice("d3", "Alpha", "android", false);
        ((DevicesAdapter) list.getAdapter()).refresh();
        layout(list);
        assertEquals("Delta", name(list, 2));
        assertTrue(highlighted(list, 2));
        assertFalse(highlighted(list, 1));
    }

    @Test
    public void aRowBeyondThePlanOpensBillingAndPastTheLimitTheLimitDialog() {
        // No license is set, so clicking the second device opens SubscriptionActivity for
        // silver_yearly.
        cloudDevice("d1", "A", "android", false);
        cloudDevice("d2", "B", "android", false);
        ListView list = openList();
        DevicesAdapter adapter = (DevicesAdapter) list.getAdapter();
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent billing = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals("silver_yearly", billing.getStringExtra(SubscriptionActivity.EXTRA_PRODUCT));

        // Position 9, past both devices, gives the device-limit dialog, whose positive button
        // starts an ACTION_SEND intent.
        adapter.connectDevice(9);
        NotifyDialog limit = (NotifyDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getContext().getString(R.string.reach_device_limit),
                ((TextView) limit.findViewById(R.id.notify_title)).getText().toString());
        click(limit.findViewById(R.id.notify_positive));
        assertEquals(Intent.ACTION_SEND, shadowOf((MainActivity) list.getContext()).getNextStartedActivity().getAction());
    }

    /**
     * A long press on the device row returns true and shows a menu whose first item opens
     * PlaceActivity; on row 1, the tip row, it returns false.
     */
    @Test
    public void aLongPressOpensTheDeviceMenu() {
        cloudDevice("d1", "A", "android", false);
        ListView list = openList();
        DevicesAdapter adapter = (DevicesAdapter) list.getAdapter();
        assertTrue(adapter.itemLongClickListener.onItemLongClick(list, list.getChildAt(0), 0, 0));
        VDialog menu = (VDialog) ShadowDialog.getLatestDialog();
        ListView items = (ListView) ((android.view.ViewGroup) menu.findViewById(R.id.notify_content)).getChildAt(0);
        items.performItemClick(null, 0, 0);
        assertEquals(PlaceActivity.class.getName(),
                shadowOf((MainActivity) list.getContext()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(adapter.itemLongClickListener.onItemLongClick(list, list.getChildAt(1), 1, 1));
    }
}
