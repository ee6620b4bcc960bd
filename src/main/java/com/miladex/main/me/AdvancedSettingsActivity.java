/*
 * Shows the advanced settings screen as a column of toggle rows. Each row's labels, plan icon and
 * visibility are set once from the app variant and build flags, and its checked state is reloaded
 * from Prefs on each resume. Every toggle feeds one listener that dispatches on the row id to a
 * setter. Most setters log the change, save it to Prefs and sometimes start a side effect such as
 * cloud upload, a guide dialog or a broadcast command. An event subscriber, live from creation to
 * destruction, re-syncs rows when remote devices, purchases, cloud login or token state change.
 */
package com.miladex.main.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.trackview.shentan.R;

import com.miladex.analytics.Analytics;
import com.miladex.base.AppEvents;
import com.miladex.base.AppVariant;
import com.miladex.base.BuildFlags;
import com.miladex.base.CapabilityChecker;
import com.miladex.base.Command;
import com.miladex.base.DeviceManager;
import com.miladex.base.VFragmentActivity;
import com.miladex.base.VieApplication;
import com.miladex.base.Prefs;
import com.miladex.billing.BillingManager2;
import com.miladex.billing.util.RecurlyBilling;
import com.miladex.event.EventBus;
import com.miladex.main.settings.CheckedTextRow;
import com.miladex.map.MockLocationManager;
import com.miladex.remote.RemoteEvents;
import com.miladex.storage.CloudStorage;
import com.miladex.storage.event.CloudLoginEvent;
import com.miladex.storage.event.CloudTokenRefreshEvent;
import com.miladex.storage.account.CloudAccountHelper;
import com.miladex.ui.CustomPwdView;
import com.miladex.ui.notify.NotifyDialog;
import com.miladex.util.ActivityHelper;
import com.miladex.util.Logger2;
import com.miladex.util.ViewUtils;

import java.util.Locale;

public class AdvancedSettingsActivity extends VFragmentActivity{
    @BindView(R.id.private_mode_cb)
    CheckedTextRow _privateModeCb;
    @BindView(R.id.pwd_protect_cb)
    CheckedTextRow _pwdProtection;
    @BindView(R.id.screen_off_cb)
    CheckedTextRow _screenOffCb;
    @BindView(R.id.high_perf_cb)
    CheckedTextRow _highPerfCb;
    @BindView(R.id.alert_cb)
    CheckedTextRow _alertCb;
    @BindView(R.id.mute_alert_cb)
    CheckedTextRow _muteAlertCb;
    @BindView(R.id.invitecall_cb)
    CheckedTextRow _inviteCallCb;
    @BindView(R.id.audio_only_cb)
    CheckedTextRow _audioOnlyCb;
    @BindView(R.id.video_only_cb)
    CheckedTextRow _videoOnlyCb;
    @BindView(R.id.auto_upload)
    CheckedTextRow _autoUploadCb;
    @BindView(R.id.upload_use_mobile_data)
    CheckedTextRow _uploadUseMobileData;
    @BindView(R.id.device_nick)
    CheckedTextRow _deviceNick;
    @BindView(R.id.device_info)
    CheckedTextRow _deviceInfo;
    @BindView(R.id.trial_text)
    TextView _trialText;
    @BindView(R.id.broadcasting)
    CheckedTextRow _broadcastingCb;
    @BindView(R.id.watcher)
    CheckedTextRow _watcherCb;
    @BindView(R.id.mock_location)
    CheckedTextRow _mockLocation;
    @BindView(R.id.hd_video_cb)
    CheckedTextRow _hdVideoCb;
    @BindView(R.id.monitor_device_cb)
    CheckedTextRow _monitorDeviceCb;

    /**
     * Singletons captured when the activity is constructed. deviceManager matches name-change
     * events against the current device, and billingManager supplies plan icons and capability
     * checks.
     */
    private DeviceManager deviceManager = DeviceManager.getInstance();
    private BillingManager2 billingManager = BillingManager2.getInstance();

    /**
     * Read from the launching intent's "key_hd_flash" extra, defaulting to false; when true, init
     * flashes the HD video row once.
     */
    private boolean hdFlashRequested = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advanced_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init reads the bound view fields right after this call, so the base onCreate must have
        // bound them already.
        super.onCreate(savedInstanceState);
        hdFlashRequested = getIntent().getBooleanExtra("key_hd_flash", false);
        init();
        initMockLocation();
        initBroadcasting();
        // The subscriber is registered after the rows are set up and removed in onDestroy rather
        // than onPause, so events keep updating rows while the screen is paused.
        EventBus.register(eventSubscriber);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(eventSubscriber);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // States are reloaded on every resume so changes made elsewhere, such as a purchase or
        // another screen, show when the user comes back.
        refreshBuyButtons();
        refreshSwitches();
        refreshDeviceInfo();
        refreshMonitorDeviceState();
    }

    @Override
    protected void init(){

        getSupportActionBar().setTitle(R.string.me_settings);
        _privateModeCb.setTitle(R.string.private_mode);
        _privateModeCb.setSubtitle(R.string.private_mode_text);
        _privateModeCb.setSwitchChangedListener(switchChangeListener);
        // Private mode and access control both show the icon for plan 2; the HD row asks
        // BillingManager2 for its own plan below.
        _privateModeCb.setPlanIcon(billingManager.getPlanIcon(2));
        ViewUtils.setVisible(_privateModeCb, true);

        _pwdProtection.setTitle(R.string.access_control);
        updatePasswordSubtitle();
        _pwdProtection.setSwitchChangedListener(switchChangeListener);
        _pwdProtection.setPlanIcon(billingManager.getPlanIcon(2));
        // Access control is hidden in the Dragon variant, while the video-only row below is shown
        // only there.
        ViewUtils.setVisible(_pwdProtection, !AppVariant.isDragon());

        _screenOffCb.setTitle(R.string.screen_off_mode);
        _screenOffCb.setSwitchChangedListener(switchChangeListener);
        _screenOffCb.setSubtitle(R.string.screen_off_mode_local);

        _highPerfCb.setTitle(R.string.high_perf_mode);
        _highPerfCb.setSubtitle(R.string.high_perf_mode_text);
        _highPerfCb.setSwitchChangedListener(switchChangeListener);
        ViewUtils.setVisible(_highPerfCb, true);

        _alertCb.setTitle(R.string.enable_alarm_mode);
        _alertCb.setSubtitle(R.string.alarm_mode_text);
        _alertCb.setSwitchChangedListener(switchChangeListener);
        ViewUtils.setVisible(_alertCb, true);

        _muteAlertCb.setTitle(R.string.mute_notif);
        _muteAlertCb.setSubtitle(R.string.mute_notif_text);
        _muteAlertCb.setSwitchChangedListener(switchChangeListener);
        ViewUtils.setVisible(_muteAlertCb, true);

        _audioOnlyCb.setTitle(R.string.audio_only_mode);
        _audioOnlyCb.setSubtitle(R.string.audio_only_mode_text);
        _audioOnlyCb.setSwitchChangedListener(switchChangeListener);
        ViewUtils.setVisible(_audioOnlyCb, true);

        _videoOnlyCb.setTitle("视频模式");
        _videoOnlyCb.setSubtitle("勾选后默认不启动音频");
        _videoOnlyCb.setSwitchChangedListener(switchChangeListener);
        ViewUtils.setVisible(_videoOnlyCb, AppVariant.isDragon());

        _autoUploadCb.setTitle(AppVariant.isChina() ? R.string.china_cloud_storage_title : R.string.auto_upload_title);
        _autoUploadCb.setSubtitle(AppVariant.isChina() ? R.string.china_cloud_storage_text : R.string.auto_upload_text);
        _autoUploadCb.setSwitchChangedListener(switchChangeListener);
        // Hidden in Dragon; otherwise shown in the China variant, or outside it only when Prefs
        // reports auto upload available. For example, a non-China build with availability false
        // hides the row.
        if(AppVariant.isDragon()){
            ViewUtils.setVisible(_autoUploadCb, false);
        }else {
            ViewUtils.setVisible(_autoUploadCb, (AppVariant.isNotChina() && Prefs.isAutoUploadAvailable()) || AppVariant.isChina());
        }

        _uploadUseMobileData.setTitle(R.string.upload_use_mobile_data_title);
        _uploadUseMobileData.setSubtitle(R.string.upload_use_mobile_data_text);
        _uploadUseMobileData.setSwitchChangedListener(switchChangeListener);
        // The mobile-data row is shown only while auto upload is saved as on; refreshUploadRows
        // keeps this in step after later changes.
        ViewUtils.setVisible(_uploadUseMobileData, Prefs.isAutoUpload());

        ViewUtils.setVisible(_deviceNick,false);

        _hdVideoCb.setTitle(R.string.hd_video);
        _hdVideoCb.setSubtitle(R.string.hd_video_text);
        _hdVideoCb.setSwitchChangedListener(switchChangeListener);
        _hdVideoCb.setPlanIcon(billingManager.getPlanIcon(BillingManager2.getHdPlan()));
        if (hdFlashRequested) {
            flashHdVideoRow(false);
        }
    }

    /**
     * Changes the HD row background after a delay. The first call (false) waits 1000 ms and paints
     * tip_flash_color. The second call (true) waits 300 ms, paints text_white and ends the flash.
     * For example: tip colour at 1000 ms, white at 1300 ms.
     */
    void flashHdVideoRow(final boolean hdFlash) {
        _fragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                _hdVideoCb.setRowBackgroundColor(VieApplication.getAppColor(hdFlash ? R.color.text_white : R.color.tip_flash_color));
                if (!hdFlash) {
                    flashHdVideoRow(true);
                }
            }
        }, hdFlash ? 300 : 1000);
    }


    void initMockLocation() {
        // Mock location and device monitoring are configured only in debug builds; other builds
        // leave both rows as the layout defines them.
        if(BuildFlags.DEBUG) {
            _mockLocation.setTitle(R.string.setting_mock_location);
            _mockLocation.setSubtitle(R.string.setting_mock_location_text);
            _mockLocation.setSwitchChangedListener(switchChangeListener);
            ViewUtils.setVisible(_mockLocation, BuildFlags.DEBUG);

            _monitorDeviceCb.setTitle(R.string.setting_monitor);
            _monitorDeviceCb.setSwitchChangedListener(switchChangeListener);
            ViewUtils.setVisible(_monitorDeviceCb, BuildFlags.DEBUG);
        }
    }

    void refreshMonitorDeviceState() {
        // Uses the same DEBUG guard as initMockLocation, so the monitor row is only synced when it
        // was set up.
        if(BuildFlags.DEBUG) {
            _monitorDeviceCb.setChecked(Prefs.isMonitorDevice());
        }
    }

    void initBroadcasting() {
        // Rows are configured only for TV or dual variants and then shown only for Dragon or dual,
        // so a TV variant that is neither gets configured but hidden rows.
        if(AppVariant.isTvOrDualVariant()){
            _broadcastingCb.setTitle(R.string.setting_broadcasting);
            _broadcastingCb.setSubtitle(R.string.setting_broadcasting_text);
            _broadcastingCb.setSwitchChangedListener(switchChangeListener);
            ViewUtils.setVisible(_broadcastingCb, AppVariant.isDragon() || AppVariant.isDual());

            _watcherCb.setTitle(R.string.setting_start_watch);
            _watcherCb.setSubtitle(R.string.setting_start_watch_text);
            // The watcher row has no toggle and acts as a button that opens the watch screen.
            _watcherCb.setShowToggle(false);
            _watcherCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityHelper.startWatch(AdvancedSettingsActivity.this);
                }
            });
            ViewUtils.setVisible(_watcherCb, AppVariant.isDragon() || AppVariant.isDual());
        }
    }

    void updatePasswordSubtitle(){
        // Called at init, after the PIN is cleared and after a new PIN is saved, so the subtitle
        // follows whether a PIN is stored.
        _pwdProtection.setSubtitle(Prefs.hasPinCode() ?
                R.string.reset_app_lock : R.string.access_control_sub);
    }

    void sendBroadcastCommand(boolean start) {
        // The target is whatever DeviceManager stores under "lsB"; the whole command goes out
        // through Command.send as one newline-terminated line.
        String jid = DeviceManager.getInstance().getValue("lsB");
        // Fields are tab-separated key=value pairs. Starting adds this client's jid and the Prefs
        // password; stopping sends only the jid. For example, start=false gives "send <target>
        // cmd=StopBroadcast\tjid=<own jid>\n".
        String cmd = start ? String.format(Locale.US, "cmd=StartBroadcast\tjid=%s\tpwd=%s", Command.getJid(), Prefs.getPassword()) :
                                String.format(Locale.US, "cmd=StopBroadcast\tjid=%s", Command.getJid());
        Command.send(String.format(Locale.US, "send %s %s\n", jid, cmd));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results are only logged; no request code is acted on here.
        Logger2.debug("SettingsFragment.onActivityResult %d, %d", requestCode, resultCode);
    }

    /**
     * Shared by every toggle row. The button's tag must be a non-null Integer equal to the row's
     * view id, or the cast fails; tags matching no case do nothing.
     */
    CompoundButton.OnCheckedChangeListener switchChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
            int tag = (int) compoundButton.getTag();
            switch (tag) {
                case R.id.private_mode_cb:
                    setPrivateMode(check);
                    break;
                case R.id.pwd_protect_cb:
                    setPasswordProtection(check);
                    break;
                case R.id.hd_video_cb:
                    setHdVideo(check);
                    break;
                case R.id.mute_alert_cb:
                    setMuteNotif(check);
                    break;
                case R.id.screen_off_cb:
                    setScreenOff(check);
                    break;
                case R.id.high_perf_cb:
                    setHighPerfMode(check);
                    break;
                case R.id.alert_cb:
                    setAlarmMode(check);
                    break;
                case R.id.audio_only_cb:
                    setAudioOnly(check);
                    break;
                case R.id.video_only_cb:
                    setVideoOnly(check);
                    break;
                case R.id.auto_upload:
                    setAutoUpload(check);
                    break;
                case R.id.upload_use_mobile_data:
                    setUploadUseMobileData(check);
                    break;
                case R.id.broadcasting:
                    sendBroadcastCommand(check);
                    break;
                case R.id.mock_location:
                    // Mock location has no Prefs setter here; its state lives in
                    // MockLocationManager.
                    MockLocationManager.getInstance().setEnabled(check);
                    break;
                case R.id.monitor_device_cb:
                    setMonitorDevice(check);
                    break;
            }
        }
    };

    /**
     * Each simple setter logs the switch under its own analytics key, then saves the value in
     * Prefs.
     */
    void setAlarmMode(boolean check){
        Analytics.logSwitch("BUTTON_ALARM_MODE", check);
        Prefs.setAlarmMode(check);
    }

    void setMuteNotif(boolean check){
        Analytics.logSwitch("BUTTON_MUTE_NOTIF", check);
        Prefs.setMuteNotif(check);
    }

    void setScreenOff(boolean check){
        Analytics.logSwitch("BUTTON_SCREEN_OFF", check);
        Prefs.setScreenOff(check);
    }

    void setAudioOnly(boolean check){
        Analytics.logSwitch("BUTTON_AUDIO_ONLY", check);
        Prefs.setAudioOnly(check);
    }

    void setVideoOnly(boolean check){
        Analytics.logSwitch("BUTTON_VIDEO_ONLY", check);
        Prefs.setVideoOnly(check);
    }

    void setHighPerfMode(boolean check){
        Analytics.logSwitch("BUTTON_HIGH_PERF_MODE", check);
        Prefs.setHighPerfMode(check);
        // Only switching on shows a guide: the optimization guide for most variants, the whitelist
        // guide for TV/Fmp ones, the same split ConnectivityActivity uses.
        if(check) {
            if(!AppVariant.isTvOrFmp()) {
                CapabilityChecker.showOptimizationGuide(this);
            }else {
                CapabilityChecker.showWhitelistGuide(this);
            }
        }
    }

    void setAutoUpload(boolean check){
        // In the China variant, switching on saves nothing; it starts a cloud login and unchecks
        // the row, and the CloudLoginEvent handler saves the pref and re-checks the row only on
        // result 1. Switching off saves and stops upload at once.
        if(AppVariant.isChina()) {
            if(check) {
                CloudStorage.login(this);
                _autoUploadCb.setChecked(false);
            } else {
                Prefs.setAutoUpload(check);
                CloudStorage.stop(VieApplication.getAppContext());
            }
        } else {
            // Elsewhere the pref is saved first, then upload starts or stops immediately.
            Prefs.setAutoUpload(check);
            if(check) {
                CloudStorage.start();
            } else {
                CloudStorage.stop(VieApplication.getAppContext());
            }
        }
        // Runs on both paths so the mobile-data row and divider follow the pref as stored at this
        // point.
        refreshUploadRows();
    }

    void setUploadUseMobileData(boolean check) {
        Prefs.setUploadUseMobileData(check);
        CloudStorage.update(false);
    }

    void setPasswordProtection(boolean check) {
        // Switching on stores nothing yet: the PIN dialog saves on OK and unchecks the row if
        // dismissed. Switching off overwrites the stored PIN through clearPassword.
        if (check) {
            showSetPinDialog();
        } else {
            clearPassword();
            updatePasswordSubtitle();
        }
    }

    void setPrivateMode(boolean check) {
        Analytics.logSwitch("BUTTON_PRIVATE", check);
        Prefs.setPrivateMode(check);
    }

    void setHdVideo(boolean check) {
        Analytics.logSwitch("BT_HD_VIDEO", check);
        // The new value is saved before the application re-applies video quality.
        Prefs.setHdVideo(check);
        ((VieApplication) getApplication()).updateVideoQuality();
    }

    void setMonitorDevice(boolean check){
        Prefs.setMonitorDevice(check);
    }

    /**
     * Handlers mostly re-sync rows from Prefs or billing; only the cloud login handler writes a
     * pref itself.
     */
    EventBus.EventSubscriber eventSubscriber = new EventBus.EventSubscriber() {

        public void onEventMainThread(RemoteEvents.RemoteDeviceEvent e) {
            refreshSwitches();
        }

        public void onEventMainThread(BillingManager2.PurchaseUpdatedEvent e) {
            refreshBuyButtons();
        }

        public void onEventMainThread(CloudLoginEvent e) {
            // Result 1 counts as success: only then is auto upload saved as on and the row
            // checked. The null check covers events arriving after unbind cleared the view fields.
            // CloudAccountHelper gets the outcome either way.
            if (e.getResult() == 1) {
                Prefs.setAutoUpload(e.getResult() == 1);
                if (_autoUploadCb != null) {
                    _autoUploadCb.setChecked(e.getResult() == 1);
                    refreshUploadRows();
                }
            }
            CloudAccountHelper.onLoginResult(AdvancedSettingsActivity.this, e.getResult() == 1);
        }

        public void onEventMainThread(CloudTokenRefreshEvent e) {
            // On a successful refresh the row is reloaded from Prefs, with the same guard against
            // cleared view fields as the login handler.
            if (e.getResult() == 1 && _autoUploadCb != null) {
                _autoUploadCb.setChecked(Prefs.isAutoUpload());
                refreshUploadRows();
            }
        }

        public void onEventMainThread(RecurlyBilling.ManageUrlChangedEvent e) {
            refreshBuyButtons();
        }

        public void onEventMainThread(AppEvents.DeviceNameChangedEvent e) {
            // deviceId must be non-null. Only a name change of this phone refreshes the info.
            if (e.deviceId.equals(deviceManager.getCurrentDevice().deviceId)) {
                refreshDeviceInfo();
            }
        }
    };

    /**
     * Reloads each toggle from Prefs; called on resume, on remote device events and after a PIN is
     * saved. Buy buttons and debug rows are refreshed separately.
     */
    private void refreshSwitches() {
        _privateModeCb.setChecked(Prefs.isPrivateMode());
        _pwdProtection.setChecked(Prefs.hasPinCode());
        _alertCb.setChecked(Prefs.isAlarmMode());
        _screenOffCb.setChecked(Prefs.isScreenOff());
        _audioOnlyCb.setChecked(Prefs.isAudioOnly());
        _videoOnlyCb.setChecked(Prefs.isVideoOnly());
        _muteAlertCb.setChecked(Prefs.isMuteNotif());
        _highPerfCb.setChecked(Prefs.isHighPerfMode());
        _autoUploadCb.setChecked(Prefs.isAutoUpload());
        _uploadUseMobileData.setChecked((Prefs.isUploadUseMobileData()));
        _hdVideoCb.setChecked(Prefs.isHdVideo());
        refreshUploadRows();
    }

    private void refreshUploadRows() {
        // Both follow the saved pref, not the auto-upload row's checked state.
        ViewUtils.setVisible(_uploadUseMobileData, Prefs.isAutoUpload());
        _autoUploadCb.setDividerVis(Prefs.isAutoUpload());
    }

    void refreshDeviceInfo() {
    }

    void refreshBuyButtons() {
        // A buy button appears wherever the capability is missing; for example, without "c_hd" the
        // HD row shows one. Runs on resume and on purchase or manage-URL events.
        _privateModeCb.setBuyButtonVis(!billingManager.hasCapability("c_prt"));
        _pwdProtection.setBuyButtonVis(!billingManager.hasCapability("c_pinp"));
        _hdVideoCb.setBuyButtonVis(!billingManager.hasCapability("c_hd"));
    }

    private void showSetPinDialog() {
        // OK starts disabled and is enabled only once both PIN fields report complete; either
        // field's onCancel disables it again.
        final NotifyDialog dialog = new NotifyDialog(this, R.style.dialog_vbrook);
        View v = View.inflate(this, R.layout.view_password_protection, null);
        final CustomPwdView pwdView = (CustomPwdView) v.findViewById(R.id.password);
        final CustomPwdView confirmView = (CustomPwdView) v.findViewById(R.id.password_confirm);
        pwdView.setPasswordListener(new CustomPwdView.PasswordListener() {
            @Override
            public void onComplete() {
                pwdView.setInputComplete(true);
                if (confirmView.getInputComplete()) {
                    dialog.enableOkButton();
                }
                // Completing the first field moves focus to the confirmation field.
                confirmView.requestFocus();
            }

            @Override
            public void onCancel() {
                dialog.disableOkButton();
            }
        });
        confirmView.setPasswordListener(new CustomPwdView.PasswordListener() {
            @Override
            public void onComplete() {
                confirmView.setInputComplete(true);
                if (pwdView.getInputComplete()) {
                    dialog.enableOkButton();
                    // The keyboard is hidden only when both fields are complete.
                    confirmView.hideKeyboard();
                }
            }

            @Override
            public void onCancel() {
                dialog.disableOkButton();
            }
        });
        final TextView errHint = (TextView) v.findViewById(R.id.err_hint);

        dialog.setContent(v, 0);
        dialog.setTitle(R.string.setup_pin_code);
        dialog.setCancelable(true);
        // Cancelling the dialog and pressing Cancel both restore adjustResize and uncheck the
        // access row, since no PIN was saved.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AppVariant.setAdjustResize(AdvancedSettingsActivity.this);
                _pwdProtection.setChecked(false);
            }
        });
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A mismatch only shows a hint; this branch does not dismiss, so the user can
                // retry.
                if (!pwdView.getText().equals(confirmView.getText())) {
                    errHint.setText(R.string.pin_code_not_match);
                }
                else {
                    // On a match the PIN is saved, muted notifications are also switched on, and
                    // refreshSwitches re-checks the access row from Prefs.hasPinCode.
                    Prefs.setPinCode(pwdView.getText());
                    updatePasswordSubtitle();
                    AppVariant.setAdjustResize(AdvancedSettingsActivity.this);
                    dialogInterface.dismiss();
                    setMuteNotif(true);
                    refreshSwitches();
                }
            }
        });

        dialog.disableOkButton();

        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                _pwdProtection.setChecked(false);
                AppVariant.setAdjustResize(AdvancedSettingsActivity.this);
                dialogInterface.dismiss();
            }
        });
        // While the dialog shows, the window pans instead of resizing; every closing path sets
        // adjustResize back.
        AppVariant.setDialogAdjustPan(dialog);
        dialog.show();
    }
    private void clearPassword() {
        Prefs.setPinCode("");
    }
}
