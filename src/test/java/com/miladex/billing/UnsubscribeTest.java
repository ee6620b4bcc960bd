/*
 * Builds UnsubscribeActivity under Robolectric and checks the reason list, the unsubscribe, keep
 * and contact buttons, and the support mail made by EmailHelper.contactUs. Results are read from
 * what the screen leaves behind: toasts, the FlurryAgent log, started Intents, dialogs and
 * isFinishing. One test recreates the activity to check that a rebuilt screen holds one page.
 */
package com.miladex.billing;

import static com.miladex.testing.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.trackview.shentan.R;

import com.flurry.android.FlurryAgent;
import com.miladex.base.EmailHelper;
import com.miladex.base.Prefs;
import com.miladex.main.settings.CheckedBoxTextRow;
import com.miladex.main.view.ContactUsView;
import com.miladex.ui.notify.VDialog;
import com.miladex.util.VLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UnsubscribeTest {

    private UnsubscribeActivity open() {
        return Robolectric.buildActivity(UnsubscribeActivity.class).setup().get();
    }

    @Test
    public void noReasonShowsTheToastAndCheckedReasonsAreLoggedBeforeUnsubscribing() {
        UnsubscribeActivity screen = open();
        LinearLayout reasons = (LinearLayout) screen.findViewById(R.id.reasons_container);
        // Five reason rows, and the action bar is titled Unsubscribe.
        assertEquals(5, reasons.getChildCount());
        assertEquals("Unsubscribe", screen.getSupportActionBar().getTitle().toString());

        // With no reason checked, the button only shows a toast and the screen stays open.
        click(screen.findViewById(R.id.unsub_btn));
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((CheckedBoxTextRow) reasons.getChildAt(0)).setChecked(true);
        ((CheckedBoxTextRow) reasons.getChildAt(2)).setChecked(true);
        // With rows 0 and 2 checked, one event is logged whose label joins their indexes as "02".
        // The button then logs BT_UNSUBSCRIBE, opens the account page and finishes.
        click(screen.findViewById(R.id.unsub_btn));
        assertTrue(FlurryAgent.getLog().contains("UNSUBSCRIBE_REASON {label=02}"));
        assertTrue(FlurryAgent.getLog().contains("BT_UNSUBSCRIBE {code=0}"));
        Intent manage = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertTrue(manage.getDataString().endsWith("/account/"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void keepPlanClosesAndContactOpensTheContactDialog() {
        UnsubscribeActivity screen = open();
        // Contact opens a VDialog over the screen; keep plan then logs BT_KEEP_PLAN and finishes.
        click(screen.findViewById(R.id.contact_btn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VDialog);
        click(screen.findViewById(R.id.keep_plan_btn));
        assertTrue(FlurryAgent.getLog().contains("BT_KEEP_PLAN {code=0}"));
        assertTrue(screen.isFinishing());

        // recreate rebuilds the activity as a screen turn would; the container must still hold one
        // child, so the page is not added twice.
        screen = Robolectric.buildActivity(UnsubscribeActivity.class).setup().recreate().get();
        assertEquals("a turned screen shows one page", 1, ((ViewGroup) screen.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void theContactDialogComposesTheSupportMailWithTheLog() throws Exception {
        // The account goes into the subject and body; the stored nickname "tom1" shows as "tom"
        // because the trailing 1 is dropped.
        Prefs.getPrefs().edit().putString("PREF_ACCOUNT", "me@example.com").putString("last_nickname", "tom1").apply();
        // A known log line is written so the attachment can be checked for it.
        VLog.i("something went wrong");
        UnsubscribeActivity screen = open();
        EmailHelper.contactUs(screen);
        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        // The topic view is the first child of notify_content; with the box at index 1 checked,
        // the test expects the subject to start with "[B]".
        ContactUsView topics = (ContactUsView) ((android.view.ViewGroup) dialog.findViewById(R.id.notify_content)).getChildAt(0);
        ((android.widget.CheckBox) topics.getChildAt(1)).setChecked(true);
        click(dialog.findViewById(R.id.notify_positive));

        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("[B]Support request (me@example.com)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("User: me@example.com\nDevice: tom\n"));
        assertTrue("file:// attachments need a target below N", screen.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N);
        // The stream extra is a file Uri; its path is read from disk as UTF-8 to find the logged
        // line.
        File log = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("something went wrong"));
        // Sending the mail also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
