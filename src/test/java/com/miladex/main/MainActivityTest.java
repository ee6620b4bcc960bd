/*
 * Drives MainActivity on Robolectric through its Me tab. It covers the header with this phone's
 * name, the user and the plan, the entries that open other screens, the analytics session log, the
 * location history switch with location services off and on, and renaming this phone through a
 * dialog. Helpers open the activity on the Me tab, read view text and return the class of the
 * activity that an entry starts.
 */
package com.miladex.main;

import static com.miladex.testing.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.trackview.shentan.R;

import com.flurry.android.FlurryAgent;
import com.miladex.base.AppEvents;
import com.miladex.base.DeviceManager;
import com.miladex.base.Prefs;
import com.miladex.billing.SubscriptionActivity;
import com.miladex.event.EventBus;
import com.miladex.geofencing.PlaceActivity;
import com.miladex.main.me.AdvancedSettingsActivity;
import com.miladex.main.me.ConnectivityActivity;
import com.miladex.main.me.DetectionActivity;
import com.miladex.map.locationhistory.LocationHistoryManager;
import com.miladex.testing.TestSupport;
import com.miladex.ui.notify.NotifyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opens the activity and switches to the Me tab, whose views the tests read.
     */
    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click starts nothing, so a missing navigation fails the equality check
     * instead of throwing.
     */
    private static Class<?> opened(MainActivity main, int entry) {
        click(main.findViewById(entry));
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    @Test
    public void startsOnTheMeTabWithThisPhoneAndItsPlan() {
        // The stored name has surrounding spaces, and the header is expected to show it trimmed.
        Prefs.put("PREF_DEVICE_NAME", " Kitchen tablet ");
        Prefs.put("PREF_USERNAME", "tom");
        // Resets the device manager so that it builds this phone's device from the values just
        // stored, not from an earlier test.
        TestSupport.reset(DeviceManager.class, "instance");
        MainActivity main = start();
        assertEquals("Kitchen tablet", text(main, R.id.device_name_tv));
        assertEquals("tom", text(main, R.id.username_tv));
        // Without a license the plan line offers the upgrade and the trial area shows.
        assertEquals(main.getString(R.string.me_upgrade), text(main, R.id.upgrade_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.try_area).getVisibility());
    }

    @Test
    public void screensRunTheAnalyticsSessionAndEachTabCountsAPageView() {
        // Only log entries added during this test are compared, counted from the size before it.
        int from = FlurryAgent.getLog().size();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        click(screen.get().findViewById(R.id.tab_me));
        screen.pause().stop();
        List<String> seen = new ArrayList<>(FlurryAgent.getLog().subList(from, FlurryAgent.getLog().size()));
        // Keeps only session start, session end and page view entries, in their order. One page
        // view comes during setup before the session starts, the tab click adds another, and
        // stopping ends the session.
        seen.retainAll(Arrays.asList("start", "end", "page"));
        assertEquals("[page, start, page, end]", seen.toString());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity main = start();
        assertEquals(SubscriptionActivity.class, opened(main, R.id.subscription));
        assertEquals(DetectionActivity.class, opened(main, R.id.detection));
        assertEquals(AdvancedSettingsActivity.class, opened(main, R.id.advanced));
        assertEquals(ConnectivityActivity.class, opened(main, R.id.connectivity));
        // Without the license both paid entries open the plans screen instead of their own.
        assertEquals("below platinum, places lead to the plans", SubscriptionActivity.class, opened(main, R.id.geofencing));
        assertEquals("below platinum, history leads to the plans", SubscriptionActivity.class, opened(main, R.id.location_history));
        assertEquals(SubscriptionActivity.class, opened(main, R.id.free_try));
        // Closing the ad hides its area and stores that it was closed.
        click(main.findViewById(R.id.ads_close_iv));
        assertEquals(View.GONE, main.findViewById(R.id.ads_area).getVisibility());
        assertTrue(Prefs.getPrefs().getBoolean("PREF_ADS_CLOSED_TL", false));
    }

    @Test
    public void turningHistoryOnWithLocationOffRevertsAndShowsTheDialog() {
        // With the license the plan line reads manage, and location is off in the settings.
        Prefs.put("PREF_RECURLY_LICENSE", "p-y-a");
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        MainActivity main = start();
        assertEquals(main.getString(R.string.me_manage), text(main, R.id.upgrade_tv));
        // Turning history on with location off shows the location-off dialog and leaves history
        // disabled.
        click(main.findViewById(R.id.location_history));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotifyDialog);
        assertEquals(main.getString(R.string.location_service_off_content),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notify_message)).getText().toString());
        assertTrue(!LocationHistoryManager.getInstance().isEnabled());

        // With high-accuracy location the same click enables history and records that the user was
        // prompted.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        click(main.findViewById(R.id.location_history));
        assertTrue(LocationHistoryManager.getInstance().isEnabled());
        assertTrue(Prefs.isLocationHistoryPrompted());
    }

    @Test
    public void renamingThisPhoneKeepsTheNewName() {
        MainActivity main = start();
        click(main.findViewById(R.id.edit_btn));
        // The dialog's content holds the name field as its first child.
        NotifyDialog dialog = (NotifyDialog) ShadowDialog.getLatestDialog();
        ((TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.notify_content)).getChildAt(0)).setText("Hall");
        click(dialog.findViewById(R.id.notify_positive));
        assertEquals("Hall", Prefs.getPrefs().getString("PREF_DEVICE_NAME", null));
        // The header updates at once, without waiting for an event.
        assertEquals("the header shows it at once", "Hall", text(main, R.id.device_name_tv));
        // The header reacts to a name-change event for this phone's device id by reading the name
        // again from the device manager.
        DeviceManager.getInstance().getCurrentDevice().name = "Porch";
        EventBus.post(new AppEvents.DeviceNameChangedEvent(DeviceManager.getInstance().getCurrentDevice().deviceId));
        assertEquals("a name change of this phone shows", "Porch", text(main, R.id.device_name_tv));

        click(main.findViewById(R.id.edit_btn));
        dialog = (NotifyDialog) ShadowDialog.getLatestDialog();
        ((TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.notify_content)).getChildAt(0)).setText("  ");
        // A name of only spaces is rejected, so the earlier name stays stored.
        click(dialog.findViewById(R.id.notify_positive));
        assertEquals("a blank name is not stored", "Hall", Prefs.getPrefs().getString("PREF_DEVICE_NAME", null));
    }
}
