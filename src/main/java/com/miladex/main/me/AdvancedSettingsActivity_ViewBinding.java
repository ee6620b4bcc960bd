/*
 * Connects AdvancedSettingsActivity to its layout: the constructor looks up, in source, each of
 * the 19 views the activity declares with @BindView and stores it in the matching field, and
 * unbind clears them again. Lookups use ButterKnife's findRequiredViewAsType, so construction
 * throws if any id is missing or has the wrong type, naming the quoted field in the message. The
 * superclass binds its own views first and is unbound last.
 */
package com.miladex.main.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.trackview.shentan.R;

import com.miladex.base.VFragmentActivity_ViewBinding;
import com.miladex.main.settings.CheckedTextRow;

public class AdvancedSettingsActivity_ViewBinding extends VFragmentActivity_ViewBinding {
  /**
   * Set only between binding and unbind; null marks the bindings as cleared.
   */
  private AdvancedSettingsActivity activity;

  public AdvancedSettingsActivity_ViewBinding(AdvancedSettingsActivity target, View source) {
    // Superclass views are bound before this class's fields are filled.
    super(target, source);

    this.activity = target;

    target._alertCb = Utils.findRequiredViewAsType(source, R.id.alert_cb, "field '_alertCb'", CheckedTextRow.class);
    target._muteAlertCb = Utils.findRequiredViewAsType(source, R.id.mute_alert_cb, "field '_muteAlertCb'", CheckedTextRow.class);
    target._inviteCallCb = Utils.findRequiredViewAsType(source, R.id.invitecall_cb, "field '_inviteCallCb'", CheckedTextRow.class);
    target._screenOffCb = Utils.findRequiredViewAsType(source, R.id.screen_off_cb, "field '_screenOffCb'", CheckedTextRow.class);
    target._audioOnlyCb = Utils.findRequiredViewAsType(source, R.id.audio_only_cb, "field '_audioOnlyCb'", CheckedTextRow.class);
    target._videoOnlyCb = Utils.findRequiredViewAsType(source, R.id.video_only_cb, "field '_videoOnlyCb'", CheckedTextRow.class);
    target._highPerfCb = Utils.findRequiredViewAsType(source, R.id.high_perf_cb, "field '_highPerfCb'", CheckedTextRow.class);
    target._privateModeCb = Utils.findRequiredViewAsType(source, R.id.private_mode_cb, "field '_privateModeCb'", CheckedTextRow.class);
    target._autoUploadCb = Utils.findRequiredViewAsType(source, R.id.auto_upload, "field '_autoUploadCb'", CheckedTextRow.class);
    target._uploadUseMobileData = Utils.findRequiredViewAsType(source, R.id.upload_use_mobile_data, "field '_uploadUseMobileData'", CheckedTextRow.class);
    target._pwdProtection = Utils.findRequiredViewAsType(source, R.id.pwd_protect_cb, "field '_pwdProtection'", CheckedTextRow.class);
    target._deviceNick = Utils.findRequiredViewAsType(source, R.id.device_nick, "field '_deviceNick'", CheckedTextRow.class);
    target._deviceInfo = Utils.findRequiredViewAsType(source, R.id.device_info, "field '_deviceInfo'", CheckedTextRow.class);
    target._trialText = Utils.findRequiredViewAsType(source, R.id.trial_text, "field '_trialText'", TextView.class);
    target._broadcastingCb = Utils.findRequiredViewAsType(source, R.id.broadcasting, "field '_broadcastingCb'", CheckedTextRow.class);
    target._watcherCb = Utils.findRequiredViewAsType(source, R.id.watcher, "field '_watcherCb'", CheckedTextRow.class);
    target._mockLocation = Utils.findRequiredViewAsType(source, R.id.mock_location, "field '_mockLocation'", CheckedTextRow.class);
    target._hdVideoCb = Utils.findRequiredViewAsType(source, R.id.hd_video_cb, "field '_hdVideoCb'", CheckedTextRow.class);
    target._monitorDeviceCb = Utils.findRequiredViewAsType(source, R.id.monitor_device_cb, "field '_monitorDeviceCb'", CheckedTextRow.class);
  }

  @Override
  public void unbind() {
    AdvancedSettingsActivity target = this.activity;
    // unbind may run only once; a second call finds activity already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // After this the activity's view fields are null, which is why its cloud event handlers check
    // _autoUploadCb before use.
    target._alertCb = null;
    target._muteAlertCb = null;
    target._inviteCallCb = null;
    target._screenOffCb = null;
    target._audioOnlyCb = null;
    target._videoOnlyCb = null;
    target._highPerfCb = null;
    target._privateModeCb = null;
    target._autoUploadCb = null;
    target._uploadUseMobileData = null;
    target._pwdProtection = null;
    target._deviceNick = null;
    target._deviceInfo = null;
    target._trialText = null;
    target._broadcastingCb = null;
    target._watcherCb = null;
    target._mockLocation = null;
    target._hdVideoCb = null;
    target._monitorDeviceCb = null;

    // The superclass is cleared last, reversing the constructor's order.
    super.unbind();
  }
}
