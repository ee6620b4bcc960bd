/*
 * Checks the contacts list built from the engine's roster text: which rows it keeps and in what
 * order, how the list and its empty text follow login, roster and network callbacks, and how a
 * long press asks a device for its status and then sends a command from the dialog that the reply
 * opens. The user is tom on the phone named me1, and the engine's callback object is driven
 * directly from the test thread.
 */
package com.miladex.main.contacts;

import static com.miladex.testing.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.base.Command;
import com.miladex.base.Prefs;
import com.miladex.main.MainActivity;
import com.miladex.ui.notify.VDialog;
import com.miladex.util.FragmentNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.webrtc.videoengineapp.IViEAndroidCallback;
import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Five roster lines in the form user/nickname, an optional " - status", then '#' and the jid.
     * They mix the signed-in user, another user, an upper-case spelling of the user and a line
     * without the "%%" part.
     */
    private static final String ROSTER = "tom/cam1 - online#tom/cam1%%a\n"
            + "tom/me1 - online#tom/me1%%b\n"
            + "ann/pad1 - online#ann/pad1%%c\n"
            + "TOM/door1#TOM/door1%%d\n"
            + "tom/x1 - online#tom/x1";

    @Before
    public void signedInAs() {
        // These two values decide which roster row is this phone and whose devices are kept.
        Prefs.getPrefs().edit().putString("PREF_USERNAME", "tom").putString("last_nickname", "me1").apply();
    }

    private static ViEAndroidJavaAPIPlayFile engine() {
        return ViEAndroidJavaAPIPlayFile.get(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theRosterGivesTheOwnRowFirstAndOnlyTheUsersOtherDevices() {
        // Expected: this phone first, then the user's other devices in roster order, with the user
        // name matched regardless of case. Ann's device and tom/x1 are left out.
        ArrayList<Contact> rows = ContactsAdapter.getContactsFromRoster(ROSTER);
        List<String> names = new ArrayList<>();
        for (Contact c : rows) {
            names.add(c.user + "/" + c.nickname);
        }
        assertEquals("[tom/me1, tom/cam1, TOM/door1]", names.toString());
        assertTrue(rows.get(0).isMe());
        // The status is the text after " - ", and the jid is everything after '#'.
        assertEquals("online", rows.get(1).getStatus());
        assertEquals("TOM/door1%%d", rows.get(2).jid);
    }

    private View host() {
        // The fragment is shown inside MainActivity, and idling lets the fragment transaction and
        // its first load run. The root view lets the tests also reach views outside the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentNavigator.showFragment(main, new ContactsFragment());
        ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.listview).getRootView();
    }

    private static String empty(View screen) {
        return ((TextView) screen.findViewById(R.id.empty_vw)).getText().toString();
    }

    /** Gives the engine a valid date range, so that the app's expiry check at start passes. */
    @Implements(value = ViEAndroidJavaAPIPlayFile.class, isInAndroidSdk = false)
    public static class EngineWithValidDates {
        @Implementation
        public String GetByCommand(String key) {
            return "expire_date".equals(key) ? "2000.01.01-2999.12.31" : "";
        }
    }

    @Test
    @Config(shadows = EngineWithValidDates.class, instrumentedPackages = "org.webrtc.videoengineapp")
    public void withValidDatesTheListShowsThisPhoneAfterLoginThenTheUsersOtherDevices() {
        View screen = host();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Before any login callback, the empty text says signing in.
        assertEquals(screen.getContext().getString(R.string.list_signing_in), empty(screen));
        IViEAndroidCallback callback = engine().GetCallback();
        // Callbacks raised here on the main thread update the list without idling the looper.
        callback.OnStateChange("LOGIN_SUCCESSFUL");
        assertEquals(View.VISIBLE, list.getVisibility());
        // Footers are left out of the count. After login the list holds only this phone's row,
        // plus a tip about other devices.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.device_tip).getVisibility());

        // The roster adds tom/cam1 and TOM/door1, giving three rows, and the tip goes away.
        callback.OnRosterChanged(ROSTER);
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(View.GONE, screen.findViewById(R.id.device_tip).getVisibility());
    }

    @Test
    public void afterTheFailedExpiryCheckNoLoginCountsAndTheListStaysSignedOut() {
        View screen = host();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(screen.getContext().getString(R.string.list_signed_out), empty(screen));
        IViEAndroidCallback callback = engine().GetCallback();
        callback.OnStateChange("LOGIN_SUCCESSFUL");
        callback.OnRosterChanged(ROSTER);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(screen.getContext().getString(R.string.list_signed_out), empty(screen));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast switches the empty text to offline
        // while the list stays hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(screen.getContext().getString(R.string.list_offline), empty(screen));
    }

    @Test
    public void aLongPressAsksTheDeviceForItsStatusThenTogglesItsLocalMonitoring() {
        View screen = host();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        IViEAndroidCallback callback = engine().GetCallback();
        callback.OnRosterChanged(ROSTER);

        // Position 1 is tom/cam1, because row 0 is this phone. The long press sends a status
        // request to that row's jid.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertTrue(engine().GetSentCommands().contains("send tom/cam1%%a VSKYREMOTErequestlmstatus\n"));

        // The device answers with a text message from the same jid. The dialog it opens is titled
        // "cam" and, for the status in this reply, lists disabling local monitoring first.
        callback.OnTextMessage("tom/cam1%%a", "VSKYREMOTEsendlmstatus&&&3");
        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        assertEquals("cam", ((TextView) dialog.findViewById(R.id.notify_title)).getText().toString());
        ListView items = (ListView) ((android.view.ViewGroup) dialog.findViewById(R.id.notify_content)).getChildAt(0);
        assertEquals(screen.getContext().getString(R.string.disable_local_monitoring), items.getAdapter().getItem(0));
        // Choosing that item sends the DISABLE_LM command to the jid as the last sent command.
        items.performItemClick(null, 0, 0);
        List<String> sent = engine().GetSentCommands();
        assertEquals("send tom/cam1%%a VSKYREMOTE" + Command.DISABLE_LM + "\n", sent.get(sent.size() - 1));
    }
}
