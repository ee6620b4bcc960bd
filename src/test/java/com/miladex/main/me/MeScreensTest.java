/*
 * Robolectric tests of the advanced settings, detection and connectivity screens. Each test flips
 * a row's Switch, found as the row's last child. It then checks the Prefs value written, the rows
 * shown or hidden, the activity or dialog opened, and the commands sent, read back from
 * ViEAndroidJavaAPIPlayFile's sent-command list. Delayed work is run by idling the main looper for
 * a set time, and resetVariant clears any variant a test set.
 */
package com.miladex.main.me;

import static com.miladex.testing.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import cn.trackview.shentan.R;

import com.miladex.base.AppVariant;
import com.miladex.base.Command;
import com.miladex.base.Prefs;
import com.miladex.camera.CameraController;
import com.miladex.main.settings.CheckedTextRow;
import com.miladex.remote.ControlContainer;
import com.miladex.ui.notify.NotifyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @After
    public void resetVariant() {
        AppVariant.variant = null;
    }

    /**
     * Assumes the Switch is the last child of a CheckedTextRow or ControlContainer; any other last
     * child makes the cast fail.
     */
    private static Switch switchOf(ViewGroup row) {
        return (Switch) row.getChildAt(row.getChildCount() - 1);
    }

    private static List<String> sent() {
        // Each command in this list ends in a newline, so the asserts look for the command plus
        // \n.
        return ViEAndroidJavaAPIPlayFile.get(RuntimeEnvironment.getApplication()).GetSentCommands();
    }

    /**
     * Every switch in rows starts off, so one click turns each on. The hd row also sends
     * videoresolution 720, and turning auto upload on shows the mobile-data row.
     */
    @Test
    public void eachSettingsSwitchWritesItsPrefsValue() {
        AdvancedSettingsActivity screen = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        int[] rows = {R.id.private_mode_cb, R.id.screen_off_cb, R.id.alert_cb, R.id.mute_alert_cb,
                R.id.audio_only_cb, R.id.hd_video_cb, R.id.auto_upload, R.id.upload_use_mobile_data};
        for (int row : rows) {
            switchOf((CheckedTextRow) screen.findViewById(row)).performClick();
        }
        assertTrue(Prefs.isPrivateMode() && Prefs.isScreenOff() && Prefs.isAlarmMode() && Prefs.isMuteNotif());
        assertTrue(Prefs.isAudioOnly() && Prefs.isHdVideo() && Prefs.isAutoUpload() && Prefs.isUploadUseMobileData());
        assertTrue(sent().contains("videoresolution 720\n"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.upload_use_mobile_data).getVisibility());

        // The eight clicks above must start no activity, since getNextStartedActivity returns the
        // oldest one started, which here has to be ConnectivityActivity.
        switchOf((CheckedTextRow) screen.findViewById(R.id.high_perf_cb)).performClick();
        assertTrue(Prefs.isHighPerfMode());
        assertEquals(ConnectivityActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        switchOf((CheckedTextRow) screen.findViewById(R.id.auto_upload)).performClick();
        assertFalse(Prefs.isAutoUpload());
        assertEquals(View.GONE, screen.findViewById(R.id.upload_use_mobile_data).getVisibility());
        // Child 2 of a row is its Buy view: hidden on the high performance row, shown on private
        // mode.
        assertEquals("a free row has no Buy", View.GONE, ((ViewGroup) screen.findViewById(R.id.high_perf_cb)).getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) screen.findViewById(R.id.private_mode_cb)).getChildAt(2).getVisibility());
    }

    /**
     * Opened with key_hd_flash, the screen paints the hd row tip_flash_color within the first 1000
     * ms, turns it white 300 ms later, and then queues no more work.
     */
    @Test
    public void theHdFlashPaintsTheTipColourThenWhiteAndEnds() {
        android.content.Intent flash = new android.content.Intent(RuntimeEnvironment.getApplication(), AdvancedSettingsActivity.class)
                .putExtra("key_hd_flash", true);
        AdvancedSettingsActivity screen = Robolectric.buildActivity(AdvancedSettingsActivity.class, flash).setup().get();
        View row = screen.findViewById(R.id.hd_video_cb);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(screen.getResources().getColor(R.color.tip_flash_color), ((ColorDrawable) row.getBackground()).getColor());
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(screen.getResources().getColor(R.color.text_white), ((ColorDrawable) row.getBackground()).getColor());
        // A next scheduled task time of zero means nothing is left on the main looper.
        assertTrue("nothing more is scheduled", org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle()
                && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }

    @Test
    public void inChinaAutoUploadTurnsOnOnlyOnceTheCloudSignInAnswers() {
        // In the china variant, turning auto upload on waits for the cloud sign-in. The pref and
        // the switch stay off until the main looper runs the posted answer, which also shows the
        // cloud_login_ok toast.
        AppVariant.variant = "china";
        AdvancedSettingsActivity screen = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        Switch upload = switchOf((CheckedTextRow) screen.findViewById(R.id.auto_upload));
        upload.performClick();
        assertFalse(Prefs.isAutoUpload() || upload.isChecked());
        ShadowLooper.idleMainLooper();
        assertTrue(Prefs.isAutoUpload() && upload.isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.upload_use_mobile_data).getVisibility());
        assertEquals(screen.getString(R.string.cloud_login_ok), ShadowToast.getTextOfLatestToast());

        // Turning it off needs no sign-in and takes effect at once.
        upload.performClick();
        assertFalse(Prefs.isAutoUpload());
        assertEquals(View.GONE, screen.findViewById(R.id.upload_use_mobile_data).getVisibility());
    }

    /**
     * The PIN dialog's OK starts disabled, and the fields get a height only after the main looper
     * idles. Two unequal four-digit PINs enable OK, yet show pin_code_not_match and save nothing.
     */
    @Test
    public void thePinDialogSavesAMatchingPinAndRefusesAMismatch() {
        AdvancedSettingsActivity screen = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        switchOf((CheckedTextRow) screen.findViewById(R.id.pwd_protect_cb)).performClick();
        NotifyDialog dialog = (NotifyDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.notify_positive);
        assertFalse(ok.isEnabled());
        ShadowLooper.idleMainLooper();
        assertTrue("the PIN fields show", dialog.findViewById(R.id.password).getHeight() > 0);
        pin(dialog, R.id.password, "1234");
        pin(dialog, R.id.password_confirm, "1243");
        assertTrue(ok.isEnabled());
        click(ok);
        assertEquals(screen.getString(R.string.pin_code_not_match), ((TextView) dialog.findViewById(R.id.err_hint)).getText().toString());
        assertFalse(Prefs.hasPinCode());

        // A matching confirmation saves the PIN, also turns muted notifications on, closes the
        // dialog and leaves the switch checked.
        pin(dialog, R.id.password_confirm, "1234");
        click(ok);
        assertTrue(Prefs.hasPinCode());
        assertTrue("a PIN mutes notifications", Prefs.isMuteNotif());
        assertFalse(dialog.isShowing());
        assertTrue(switchOf((CheckedTextRow) screen.findViewById(R.id.pwd_protect_cb)).isChecked());
    }

    /**
     * Each PIN field is a group whose first child is the EditText.
     */
    private static void pin(NotifyDialog dialog, int field, String digits) {
        ((EditText) ((ViewGroup) dialog.findViewById(field)).getChildAt(0)).setText(digits);
    }

    @Test
    public void detectionSwitchesReachTheCameraAndTheEngine() {
        // Registers a back-facing camera with id 0 so the detection screen has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        DetectionActivity screen = Robolectric.buildActivity(DetectionActivity.class).setup().get();
        switchOf((ControlContainer) screen.findViewById(R.id.control_motion_detection)).performClick();
        switchOf((ControlContainer) screen.findViewById(R.id.control_sound_detection)).performClick();
        // The switch changes reach CameraController and the engine only after 200 ms of
        // main-looper time.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(CameraController.isMotionDetectionOn());
        assertTrue(CameraController.isSoundDetectionOn());
        assertTrue(sent().contains(Command.ENABLE_MD + "\n"));
        assertTrue(sent().contains(Command.ENABLE_SD + "\n"));

        // A tap on the camera area brings up the tap_stop_live_view hint, and the container then
        // holds two children.
        click(screen.findViewById(R.id.camera_container));
        assertEquals(screen.getString(R.string.tap_stop_live_view), ((TextView) screen.findViewById(R.id.tap_tv)).getText().toString());
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.camera_container)).getChildCount());
        // Motion detection can still be turned off in this state, which sends DISABLE_MD.
        switchOf((ControlContainer) screen.findViewById(R.id.control_motion_detection)).performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(CameraController.isMotionDetectionOn());
        assertTrue(sent().contains(Command.DISABLE_MD + "\n"));
        // A second tap, a second later, must leave the camera icon attached and visible.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        click(screen.findViewById(R.id.camera_container));
        View icon = screen.findViewById(R.id.camera_iv);
        assertTrue("the camera icon stays", icon.getParent() != null && icon.getVisibility() == View.VISIBLE);

        // The back camera radio button writes its choice to Prefs.
        click(screen.findViewById(R.id.back_rb));
        assertTrue(Prefs.isBackCamera());
    }

    @Test
    public void connectivityShowsTheGuideOfTheVariant() {
        ConnectivityActivity phone = Robolectric.buildActivity(ConnectivityActivity.class).setup().get();
        assertEquals(View.VISIBLE, phone.findViewById(R.id.optimization).getVisibility());
        assertEquals(View.GONE, phone.findViewById(R.id.whitelist_view).getVisibility());
        // The variant is set before the second screen is built, since each screen picks its guide
        // during setup: the default shows the optimization view and tv shows the whitelist view.
        AppVariant.variant = "tv";
        ConnectivityActivity tv = Robolectric.buildActivity(ConnectivityActivity.class).setup().get();
        assertEquals(View.GONE, tv.findViewById(R.id.optimization).getVisibility());
        assertEquals(View.VISIBLE, tv.findViewById(R.id.whitelist_view).getVisibility());
    }
}
