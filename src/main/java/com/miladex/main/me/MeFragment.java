/*
 * Profile screen showing the current device's name, type and user, with rows for subscription,
 * motion and sound detection, place alerts, location history and settings, plus promotion and
 * trial areas. Most rows open another screen; place alert and location history are gated by plan
 * level from BillingManager2, routing plans below 3 to the subscription page. The location history
 * switch starts or stops LocationHistoryManager after checking the system location mode. Bus
 * events and onResume feed the refresh methods, which recompute visibility, badges and texts from
 * billing, build variant, preferences and history state.
 */
package com.miladex.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.trackview.shentan.R;

import com.miladex.analytics.Analytics;
import com.miladex.base.AppEvents;
import com.miladex.base.AppHelper;
import com.miladex.base.AppVariant;
import com.miladex.base.BaseFragment;
import com.miladex.base.CapabilityChecker;
import com.miladex.base.DeviceManager;
import com.miladex.base.Prefs;
import com.miladex.base.VieApplication;
import com.miladex.billing.BillingManager2;
import com.miladex.billing.util.RecurlyBilling;
import com.miladex.event.EventBus;
import com.miladex.event.ScrollEvent;
import com.miladex.event.SettingChangedEvent;
import com.miladex.geofencing.PlaceDialogs;
import com.miladex.login.DisplayNameFormatter;
import com.miladex.main.devices.Device;
import com.miladex.map.LocationServiceHelper;
import com.miladex.map.locationhistory.LocationHistoryManager;
import com.miladex.remote.RemoteEvents;
import com.miladex.util.ActivityHelper;
import com.miladex.util.ViewUtils;
import com.miladex.view.MeListItem;

public class MeFragment extends BaseFragment {

    @BindView(R.id.scroll)
    ScrollView _scroll;

    @BindView(R.id.device_name_tv)
    TextView _deviceNameTv;

    @BindView(R.id.device_type_tv)
    TextView _deviceTypeTv;

    @BindView(R.id.username_tv)
    TextView _usernameTv;

    @BindView(R.id.subscription)
    MeListItem _subscriptionView;

    @BindView(R.id.detection)
    MeListItem _detectionView;

    @BindView(R.id.geofencing)
    MeListItem _geofencingView;

    @BindView(R.id.location_history)
    MeListItem _historyView;

    @BindView(R.id.advanced)
    MeListItem _advancedView;

    @BindView(R.id.improve_area)
    View _improveArea;

    @BindView(R.id.ads_area)
    View _adsArea;

    @BindView(R.id.try_area)
    View _tryArea;

    @BindView(R.id.upgrade_tv)
    TextView _upgradeTv;

    @BindView(R.id.free_try_title)
    TextView _tryTitleTv;

    @BindView(R.id.free_try_detail)
    TextView _tryDetailTv;

    private LocationHistoryManager historyManager = LocationHistoryManager.getInstance();
    private BillingManager2 billingManager = BillingManager2.getInstance();
    /**
     * The device is fetched once when the fragment is created; later events update this same
     * object, such as the username copy in the PrefChangedEvent handler.
     */
    private Device device = DeviceManager.getInstance().getCurrentDevice();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is set in onCreate, before any view is created, and the bus subscription
        // lasts from here until onDestroy.
        layoutResId = R.layout.fragment_me;
        EventBus.register(eventListener);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        _subscriptionView.setIcon(R.drawable.ic_subscription);
        _subscriptionView.setText(R.string.subscription);
        _subscriptionView.showSubIcon();

        _detectionView.setIcon(R.drawable.ic_detection);
        _detectionView.setText(R.string.motion_sound_detection);

        // The place alert row is set up and shown only when AppVariant.shouldUpdate is true;
        // otherwise it stays hidden, though refreshGeofencingItem still updates its badge.
        if (AppVariant.shouldUpdate()) {
            _geofencingView.setIcon(R.drawable.ic_geofencing);
            _geofencingView.setText(R.string.place_alert);
            _geofencingView.setSubText(AppHelper.getFormattedString(R.string.geo_fencing_des, DisplayNameFormatter.format(device.name)));
            ViewUtils.setVisible(_geofencingView, true);
        } else {
            ViewUtils.setVisible(_geofencingView, false);
        }

        _advancedView.setIcon(R.drawable.ic_advanced_settings);
        _advancedView.setText(R.string.me_settings);

        _historyView.setIcon(R.drawable.ic_location_history);
        _historyView.setText(R.string.location_history_title);
        _historyView.setSubText(LocationHistoryManager.getInstance().isEnabled() ?
                R.string.location_history_subtitle_on : R.string.location_history_subtitle);
        _historyView.setSwitchClicked(historyToggleListener);

        // China builds get their own trial title and detail strings.
        _tryTitleTv.setText(AppVariant.isChinaBuild() ? R.string.try_now_free_trial_cn : R.string.try_now_free_trial);
        _tryDetailTv.setText(AppVariant.isChinaBuild() ? R.string.free_trial_detail_cn : R.string.free_trial_detail);
    }

    @OnClick(R.id.subscription)
    void subscriptionClick() {
        // Passes 1 to openSubscriptionPage, as freeTry and the plan-gated rows do.
        ActivityHelper.openSubscriptionPage(getContext(), 1);
    }

    @OnClick(R.id.detection)
    void detectionClick() {
        startActivity(new Intent(getContext(), DetectionActivity.class));
    }

    @OnClick(R.id.advanced)
    void advancedClick() {
        startActivity(new Intent(getContext(), AdvancedSettingsActivity.class));
    }

    @OnClick(R.id.connectivity)
    void connectivityClick() {
        startActivity(new Intent(getContext(), ConnectivityActivity.class));
    }

    @OnClick(R.id.free_try)
    void freeTry() {
        ActivityHelper.openSubscriptionPage(getContext(), 1);
    }

    @OnClick(R.id.ads_area)
    void adsClicked() {
        Analytics.logEvent("BT_ADS_CLICKED");
        ActivityHelper.openAdPage(getContext());
    }

    @OnClick(R.id.ads_close_iv)
    void adsCloseClicked() {
        ViewUtils.setVisible(_adsArea, false);
        Analytics.logEvent("BT_ADS_CLOSED");
        // This key is what refreshAdsArea reads, so a closed ad stays hidden on every later
        // resume.
        Prefs.putBoolean("PREF_ADS_CLOSED_TL", true);
    }

    public static class Placeholder {
    }

    @OnLongClick(R.id.avatar_iv)
    boolean avatarLongClick() {
        // Returning false reports the long click as not handled.
        return false;
    }

    @OnClick(R.id.edit_btn)
    void editDeviceName() {
        AppEvents.showDeviceNameDialog(getContext());
    }

    @OnClick(R.id.geofencing)
    void placeClick() {
        // Below plan level 3 the tap opens the subscription page, as routeClick does.
        if (billingManager.getPlanLevel() < 3) {
            ActivityHelper.openSubscriptionPage(getActivity(), 1);
        } else {
            ActivityHelper.openLocation(getActivity(), device, true);
        }
    }

    @OnClick(R.id.location_history)
    void routeClick() {
        // Plans 3 and above flip the row's switch rather than starting or stopping history
        // directly.
        if (billingManager.getPlanLevel() < 3) {
            ActivityHelper.openSubscriptionPage(getActivity(), 1);
        } else {
            Analytics.logEvent("LOCATION_HISTORY_LOCAL_BT");
            _historyView.toggleSwitch();
        }
    }

    CompoundButton.OnCheckedChangeListener historyToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            // The analytics property records the requested state, even when the switch is forced
            // back off below.
            Analytics.setUserProperty("ENABLE_LOC", isChecked, true);
            if (isChecked) {
                // Location services are off.
                if (LocationServiceHelper.getLocationMode(getContext()) == Settings.Secure.LOCATION_MODE_OFF) {
                    // User turned it on. We turn it off and popup a dialog.
                    _historyView.setSwitchChecked(false);
                    PlaceDialogs.showLocationOffDialog(getContext());
                } else {
                    // The first successful enable marks the prompt as shown and posts
                    // SettingChangedEvent; later enables skip both.
                    if (!Prefs.isLocationHistoryPrompted()) {
                        Prefs.markLocationHistoryPrompted();
                        EventBus.post(new SettingChangedEvent());
                    }
                    _historyView.setSubText(R.string.location_history_subtitle_on);
                    // The subtext change and the manager start happen only on this path, so a
                    // switch pushed back off because location mode is off never starts history.
                    historyManager.start();
                }
            } else {
                _historyView.setSubText(R.string.location_history_subtitle);
                historyManager.stop();
            }
        }
    };

    EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        // Plan and billing-management changes redraw every plan-dependent part through refreshAll.
        public void onEventMainThread(BillingManager2.PlanChangedEvent event) {
            refreshAll();
        }

        public void onEventMainThread(RecurlyBilling.ManageUrlChangedEvent event) {
            refreshAll();
        }

        public void onEventMainThread(RemoteEvents.RemoteDeviceEvent event) {
            refreshHistoryState();
        }

        public void onEventMainThread(AppEvents.DeviceNameChangedEvent event) {
            // Name changes for other devices are ignored; only this fragment's device refreshes.
            if (event.deviceId.equals(device.deviceId)) {
                refreshDeviceInfo();
            }
        }

        public void onEventMainThread(Prefs.PrefChangedEvent event) {
            // The username is copied from Prefs into the shared device object before the texts are
            // redrawn from it.
            device.username = Prefs.getUsername();
            refreshDeviceInfo();
        }

        public void onEventMainThread(ScrollEvent event) {
            // A ScrollEvent jumps the page to its bottom.
            _scroll.fullScroll(View.FOCUS_DOWN);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume recomputes the ads, plan-dependent rows, history switch and subtext, improve
        // area and device texts, since preferences, plan and installed apps can change while the
        // fragment is paused.
        refreshAdsArea();
        refreshAll();
        refreshHistorySwitch();
        refreshImproveArea();
        refreshDeviceInfo();
        refreshHistoryVisibility();
        refreshHistoryState();
    }

    void refreshAdsArea() {
        // The ad area shows only when the named package is not installed and the user has not
        // closed it; both must hold.
        boolean isTLInstalled = ActivityHelper.isAppInstalled(getContext(), "app.cybrook.teamlink");
        boolean isAdsClosed = Prefs.getPrefs().getBoolean("PREF_ADS_CLOSED_TL", false);
        boolean shouldShow = !isTLInstalled && !isAdsClosed;
        ViewUtils.setVisible(_adsArea, shouldShow);
    }

    void refreshHistorySwitch() {
        _historyView.setSwitchChecked(historyManager.isEnabled());
    }

    void refreshImproveArea() {
        // When isTvOrFmp is false the improve area follows isImproveSupported; otherwise it needs
        // the location feature on, location not off and an acceptable location mode, all three
        // together.
        if (!AppVariant.isTvOrFmp()) {
            ViewUtils.setVisible(_improveArea, CapabilityChecker.isImproveSupported());
        } else {
            ViewUtils.setVisible(_improveArea, CapabilityChecker.isLocationFeatureOn() &&
                    !CapabilityChecker.isLocationOff(getContext()) && CapabilityChecker.isLocationModeOk(getContext()));
        }
    }


    void refreshSubscriptionIcon() {
        // Plan levels 1, 2 and 3 get silver, gold and platinum badges with the manage label; any
        // other level, such as 0 or 4, clears the badge with 0 and shows the upgrade label.
        switch (billingManager.getPlanLevel()) {
            case 1:
                _subscriptionView.setSubIcon(R.drawable.silver_big);
                _upgradeTv.setText(R.string.me_manage);
                break;
            case 2:
                _subscriptionView.setSubIcon(R.drawable.gold_big);
                _upgradeTv.setText(R.string.me_manage);
                break;
            case 3:
                _subscriptionView.setSubIcon(R.drawable.platinum_big);
                _upgradeTv.setText(R.string.me_manage);
                break;
            default:
                _subscriptionView.setSubIcon(0);
                _upgradeTv.setText(R.string.me_upgrade);
                break;
        }
    }

    void refreshDeviceInfo() {
        _deviceNameTv.setText(DisplayNameFormatter.format(device.name));
        _deviceTypeTv.setText(DeviceManager.getDeviceType());
        _usernameTv.setText(device.username);
    }

    void refreshTryArea() {
        // The trial area is visible exactly when billing reports a free trial available.
        boolean isTrialAvailable = billingManager.isFreeTrialAvailable();
        ViewUtils.setVisible(_tryArea, isTrialAvailable);
    }

    void refreshHistoryVisibility() {
        // Non-global builds hide the history row entirely. In global builds a plan below 3 (for
        // example 2) hides the switch and shows the titanium badge, while 3 or above shows the
        // switch; the arrow is hidden in both cases.
        if (!AppVariant.isGlobalBuild()) {
            ViewUtils.setVisible(_historyView, false);
        } else {
            ViewUtils.setVisible(_historyView, true);
            if (billingManager.getPlanLevel() < 3) {
                _historyView.hideSwitch();
                _historyView.showSubIcon();
                _historyView.setSubIcon(R.drawable.titanium_big);
                _historyView.hideArrow();
            } else {
                _historyView.showSwitch();
                _historyView.hideSubIcon();
                _historyView.hideArrow();
            }
        }
    }

    void refreshGeofencingItem() {
        // Same plan threshold as the history row: below 3 the place row shows the titanium badge
        // without an arrow, otherwise the arrow without a badge.
        if (billingManager.getPlanLevel() < 3) {
            _geofencingView.showSubIcon();
            _geofencingView.setSubIcon(R.drawable.titanium_big);
            _geofencingView.hideArrow();
        } else {
            _geofencingView.showArrow();
            _geofencingView.hideSubIcon();
        }
    }

    void refreshHistoryState() {
        // Switch and subtext are both taken from isEnabled, keeping them matched after remote
        // device events.
        _historyView.setSwitchChecked(LocationHistoryManager.getInstance().isEnabled());
        _historyView.setSubText(LocationHistoryManager.getInstance().isEnabled() ?
                R.string.location_history_subtitle_on : R.string.location_history_subtitle);
    }

    void refreshAll() {
        // Groups the refreshes that depend on plan level or trial state, which is why plan and
        // billing events call this.
        refreshSubscriptionIcon();
        refreshTryArea();
        refreshHistoryVisibility();
        refreshGeofencingItem();
    }

    void onNoop() {}

}
