/*
 * Exercises the place alert feature on Robolectric: the geofence manager, the encrypted place list
 * in preferences, the place screens and their dialogs, the cloud copy merged by the data store,
 * and the geofencing client whose request ids and transition types the tests read back. Each test
 * starts from reset singletons. Place data is written the way the app reads it, as Gson JSON
 * encrypted with KEY. paid() stores the license value under which init and cloud syncs register
 * fences; without it they register nothing.
 */
package com.miladex.geofencing;

import static com.miladex.testing.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.trackview.shentan.R;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.miladex.base.Prefs;
import com.miladex.main.devices.Device;
import com.miladex.storage.call.DataStore;
import com.miladex.testing.TestSupport;
import com.miladex.util.ActivityHelper;
import com.miladex.util.CipherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * Used both to encrypt test data and to decrypt what the app stores, so these round trips
     * match only if the app uses the same key.
     */
    private static final String KEY = "YOUR_CIPHER_KEY";
    private GeofencingClient fences;
    private Context app;

    /**
     * Resets the geofence manager, the place store and the location services client through their
     * static fields, so that no registration or place list carries over between tests. The client
     * is fetched only after its reset, so the test reads the same instance the code under test
     * gets.
     */
    @Before
    public void freshPhone() {
        TestSupport.reset(GeofenceManager.class, "instance");
        TestSupport.reset(PlaceStore.class, "instance");
        TestSupport.reset(LocationServices.class, "client");
        app = RuntimeEnvironment.getApplication();
        fences = LocationServices.getGeofencingClient(app);
    }

    /**
     * Builds a place with a fixed position, radius 100 and both transitions on. Only the id, name
     * and time vary, and time sets the list order.
     */
    static PlaceInfo place(String id, String name, long time) {
        PlaceInfo p = new PlaceInfo();
        p.setId(id);
        p.setName(name);
        p.setLat(1);
        p.setLng(2);
        p.setRadius(100);
        p.setArrive(true);
        p.setLeave(true);
        p.setTime(time);
        return p;
    }

    /**
     * Writes the places the way the app stores them: a Gson JSON array encrypted with KEY.
     */
    private void store(PlaceInfo... places) {
        Prefs.setPlaceData(CipherUtils.encrypt(new Gson().toJson(Arrays.asList(places)), KEY));
    }

    /**
     * Goes through ActivityHelper.openLocation to capture the intent it starts, then launches
     * PlaceActivity from that intent, so the screen gets the same extras as in the app. Idling
     * runs the work the screen posted at start.
     */
    private PlaceActivity openPlaces() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityHelper.openLocation(host, new Device(), true);
        Intent started = shadowOf(host).getNextStartedActivity();
        PlaceActivity screen = Robolectric.buildActivity(PlaceActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Without a measure and layout pass the RecyclerView has no child views, and getChildAt
     * returns null. Each row is expected to be a TextView showing the place name.
     */
    private static String rowText(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    private void paid() {
        Prefs.put("PREF_RECURLY_LICENSE", "p-y-a");
    }

    @Test
    public void initBelowPlatinumClearsFencesAndAtPlatinumRegistersTheStoredPlaces() {
        store(place("a", "Home", 1), place("b", "Work", 2));
        GeofenceManager.getInstance().init();
        assertEquals(Collections.emptyList(), fences.getRequestIds());
        // getPlaces may return null before any places are loaded, so null counts as zero here.
        assertEquals(0, GeofenceManager.getInstance().getPlaces() == null ? 0 : GeofenceManager.getInstance().getPlaces().size());

        // With the same stored places and now the license, init registers both ids in stored
        // order.
        paid();
        GeofenceManager.getInstance().init();
        assertEquals(Arrays.asList("a", "b"), fences.getRequestIds());
        assertEquals("Work", GeofenceManager.getInstance().getPlaceName("b"));
    }

    @Test
    public void theListShowsNewestFirstAndTheEmptyStateWithItsAddAction() {
        paid();
        PlaceActivity screen = openPlaces();
        View empty = screen.findViewById(R.id.empty_vw);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list).getVisibility());

        // Times 1, 5 and 3 give the expected order Work (5), Gym (3), Home (1), newest first.
        store(place("a", "Home", 1), place("b", "Work", 5), place("c", "Gym", 3));
        GeofenceManager.getInstance().init();
        // Triggers the refresh that the open screen's list shows; the rows are read only after it.
        GeofenceManager.getInstance().onCloudSync(false);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Work", rowText(list, 0));
        assertEquals("Gym", rowText(list, 1));
        assertEquals("Home", rowText(list, 2));
    }

    @Test
    public void addingEditingAndRemovingAPlaceChangeTheStoredPlacesAndTheFences() throws Exception {
        paid();
        // The account gives the data store a cloud user document to write the saved place to and
        // to merge back from on refresh.
        Prefs.put("PREF_ACCOUNT", "me@example.com");
        GeofenceManager.getInstance().init();
        PlaceActivity screen = openPlaces();
        // Geofences need the fine location permission, so the manifest must request it.
        assertTrue("fences need the location permission", java.util.Arrays.asList(screen.getPackageManager().getPackageInfo(
                screen.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
        // The child at index 4 of the empty view is the add action that opens the add form.
        click(((android.view.ViewGroup) screen.findViewById(R.id.empty_vw)).getChildAt(4));
        // Saving the blank form puts errors on latitude and name, and nothing is saved.
        click(screen.findViewById(R.id.btn_save));
        assertEquals(screen.getString(R.string.place_value_invalid), ((EditText) screen.findViewById(R.id.place_lat)).getError());
        assertEquals(screen.getString(R.string.place_name_missing), ((EditText) screen.findViewById(R.id.place_name)).getError());
        assertTrue("nothing is saved", GeofenceManager.getInstance().getPlaces().isEmpty());
        ((EditText) screen.findViewById(R.id.place_name)).setText("Home");
        ((EditText) screen.findViewById(R.id.place_lat)).setText("51.5");
        ((EditText) screen.findViewById(R.id.place_lng)).setText("-0.1");
        ((EditText) screen.findViewById(R.id.place_radius)).setText("150");
        // With name, latitude, longitude and radius filled the save goes through. The id is read
        // from the saved place, since the form sets none.
        click(screen.findViewById(R.id.btn_save));
        String id = GeofenceManager.getInstance().getPlaces().get(0).getId();
        assertEquals(Arrays.asList(id), fences.getRequestIds());
        // A new place starts with both arrive and leave on, so its fence watches enter and exit.
        assertEquals(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT, fences.getTransitionTypes(id));
        // The refresh merges in the cloud copy. The place stays registered, which shows that the
        // save also reached the cloud.
        DataStore.getInstance().refresh();
        assertEquals("the cloud copy keeps it", Arrays.asList(id), fences.getRequestIds());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
        assertEquals("Home", rowText(list, 0));

        // Tapping the row opens the edit view for that place.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // Turning arrive off leaves only the exit transition; turning leave off as well gives 0,
        // and the tip switches to its off text.
        click(screen.findViewById(R.id.control_place_arrives));
        assertEquals(Geofence.GEOFENCE_TRANSITION_EXIT, fences.getTransitionTypes(id));
        click(screen.findViewById(R.id.control_place_leaves));
        assertEquals(0, fences.getTransitionTypes(id));
        assertEquals(screen.getString(R.string.place_tip_off), ((TextView) screen.findViewById(R.id.text_place_tip)).getText().toString());
        // Both flags are also stored as off in the encrypted JSON.
        String stored = CipherUtils.decrypt(Prefs.getPlaceData(), KEY);
        assertTrue(stored.contains("\"arrive\":false,\"leave\":false"));

        // Leave is switched back on before the remove, and removal still clears the fence and
        // stores an empty array.
        click(screen.findViewById(R.id.control_place_leaves));
        click(screen.findViewById(R.id.btn_remove));
        assertEquals(Collections.emptyList(), fences.getRequestIds());
        assertEquals("[]", CipherUtils.decrypt(Prefs.getPlaceData(), KEY));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_vw).getVisibility());
        // With the last place gone, the screen returns to the empty state and its list title.
        assertEquals(screen.getString(R.string.place_alert), screen.getTitle().toString());
    }

    @Test
    public void whilePlacesAreListedTheAddActionLeadsToTheLimit() {
        paid();
        // Fills the list to MAX_PLACES; the count check below expects that to be 20.
        PlaceInfo[] twenty = new PlaceInfo[PlaceAddFragment.MAX_PLACES];
        for (int i = 0; i < twenty.length; i++) {
            twenty[i] = place("p" + i, "Place " + i, i);
        }
        store(twenty);
        GeofenceManager.getInstance().init();
        PlaceActivity screen = openPlaces();
        // The menu's add action still opens the form at the limit. The limit shows only on save,
        // in a dialog, and the list keeps its 20 places.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.place_list_add));
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.place_name)).setText("Park");
        ((EditText) screen.findViewById(R.id.place_lat)).setText("1");
        ((EditText) screen.findViewById(R.id.place_lng)).setText("2");
        ((EditText) screen.findViewById(R.id.place_radius)).setText("100");
        click(screen.findViewById(R.id.btn_save));
        assertEquals(screen.getString(R.string.place_list_add_limit_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notify_title)).getText().toString());
        assertEquals(20, GeofenceManager.getInstance().getPlaces().size());
    }

    @Test
    public void aFailedTaskShowsItsMessageOnThePlaceScreen() {
        paid();
        PlaceActivity screen = openPlaces();
        // failNext makes the client's next task fail with the given status code.
        fences.failNext(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE);
        GeofenceManager.getInstance().addGeofence(place("a", "Home", 1));
        // GEOFENCE_NOT_AVAILABLE maps to the location-off message, shown as a toast over the open
        // place screen, and the manager stays active.
        assertEquals(screen.getString(R.string.location_service_off_content), ShadowToast.getTextOfLatestToast());
        assertTrue(GeofenceManager.getInstance().isActive());
        fences.failNext(GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES);
        GeofenceManager.getInstance().removeAllGeofences();
        // Too many geofences maps to the general failure tip, and so does an exception that
        // carries no status code.
        assertEquals(screen.getString(R.string.geo_fence_failed_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.geo_fence_failed_tip), GeofenceErrors.errorMessage(new RuntimeException(), "PLACE_ADD"));
    }

    @Test
    public void aTransitionTellsTheUserThePlaceByName() throws Exception {
        store(place("a", "Home", 1));
        paid();
        GeofenceManager.getInstance().init();
        // Delivers an exit transition for "a". The notification names the place from the stored
        // list, giving "Left Home".
        assertTrue(fences.deliver(app, "a", Geofence.GEOFENCE_TRANSITION_EXIT));
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Left Home", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void aCloudMergeKeepsAddsAndRemoves() {
        // The account selects the cloud user document that the data store refreshes from.
        Prefs.put("PREF_ACCOUNT", "me@example.com");
        store(place("a", "Home", 1), place("b", "Work", 2));
        PlaceInfo movedWork = place("b", "Work", 2);
        movedWork.setRadius(300);
        Map<String, Object> user = new HashMap<>();
        // The cloud holds a, b with radius 300 instead of 100, and a new c; locally there are only
        // a and b at radius 100.
        user.put("places", CipherUtils.encrypt(new Gson().toJson(Arrays.asList(place("a", "Home", 1), movedWork, place("c", "Gym", 3))), KEY));
        FirebaseFirestore.getInstance().document("users/me@example.com").set(user);
        DataStore.getInstance().refresh();
        // Without the license the merge registers no fences.
        assertEquals("below platinum a sync registers nothing", Collections.emptyList(), fences.getRequestIds());
        paid();
        GeofenceManager.getInstance().init();
        DataStore.getInstance().refresh();
        // After the merge, a is kept, b takes the cloud radius 300 and c is added. All three are
        // fenced in that order, and the place store holds three as well.
        ArrayList<PlaceInfo> now = GeofenceManager.getInstance().getPlaces();
        assertEquals(3, now.size());
        assertEquals("a", now.get(0).getId());
        assertEquals(300, now.get(1).getRadius());
        assertEquals("c", now.get(2).getId());
        assertEquals(Arrays.asList("a", "b", "c"), fences.getRequestIds());
        assertEquals(3, PlaceStore.getInstance().getPlaces(null, true).size());

        // A cloud value that cannot be decrypted or parsed leaves the local places and fences as
        // they were.
        user.put("places", "unreadable");
        FirebaseFirestore.getInstance().document("users/me@example.com").set(user);
        DataStore.getInstance().refresh();
        assertEquals("an unreadable cloud copy keeps the places", 3, GeofenceManager.getInstance().getPlaces().size());
        assertEquals(Arrays.asList("a", "b", "c"), fences.getRequestIds());

        // An encrypted empty array is a readable cloud copy, so the merge removes every place and
        // fence.
        user.put("places", CipherUtils.encrypt("[]", KEY));
        FirebaseFirestore.getInstance().document("users/me@example.com").set(user);
        DataStore.getInstance().refresh();
        assertTrue(GeofenceManager.getInstance().getPlaces().isEmpty());
        assertEquals(Collections.emptyList(), fences.getRequestIds());
    }

    @Test
    public void theNoticesOpenPerDeviceType() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Device device = new Device();
        // For type 3 the message names a minimum version; types 4 and 5 each get their own fixed
        // string.
        device.type = 3;
        device.version = 310;
        PlaceDialogs.showFeatureNotSupportedDialog(host, device);
        assertEquals("Place alerts need version 3.1.0 or later on that device.", message());
        device.type = 4;
        PlaceDialogs.showFeatureNotSupportedDialog(host, device);
        assertEquals(host.getString(R.string.feature_not_support_pc), message());
        device.type = 5;
        PlaceDialogs.showFeatureNotSupportedDialog(host, device);
        assertEquals(host.getString(R.string.feature_not_support_ios), message());
        PlaceDialogs.showWrongLocationModeDialog(host);
        // (?s) lets .* cross line breaks. The message must end with "modes:" followed by two
        // lines, each led by non-word characters, naming High accuracy and Battery saving.
        assertTrue(message().matches("(?s).*modes:\n\\W+High accuracy\n\\W+Battery saving"));
        PlaceDialogs.showLocationOffDialog(host);
        // The positive button opens the system location settings and closes the dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.notify_positive));
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notify_message)).getText().toString();
    }
}
