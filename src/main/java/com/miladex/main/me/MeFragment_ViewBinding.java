/*
 * Connects MeFragment to its layout. The constructor finds each view by id and stores it in the
 * fragment's fields, and it forwards clicks on certain views to fragment methods. unbind reverses
 * all of this. Views that only take clicks have no fragment field, so their only reference is a
 * private field here, which unbind uses to detach the listener. The constructor must run after the
 * layout is inflated, and unbind may run only once.
 */
package com.miladex.main.me;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trackview.shentan.R;

import com.miladex.view.MeListItem;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * These view fields exist only so unbind can detach the listeners. Where the fragment also has a
   * field, both point to the same view.
   */
  private View viewSubscription;

  private View viewDetection;

  private View viewGeofencing;

  private View viewLocationHistory;

  private View viewAdvanced;

  private View viewAdsArea;

  private View viewConnectivity;

  private View viewFreeTry;

  private View viewAdsCloseIv;

  private View viewEditBtn;

  private View viewAvatarIv;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredViewAsType throws, naming the quoted field, if the id is missing
    // or has the wrong type. So the layout must hold every id used here.
    target._scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field '_scroll'", ScrollView.class);
    target._deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field '_deviceNameTv'", TextView.class);
    target._deviceTypeTv = Utils.findRequiredViewAsType(source, R.id.device_type_tv, "field '_deviceTypeTv'", TextView.class);
    target._usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field '_usernameTv'", TextView.class);
    // For a view that is both a field and a click target, the view is found once as a plain View,
    // cast for the field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.subscription, "field '_subscriptionView' and method 'subscriptionClick'");
    target._subscriptionView = Utils.castView(view, R.id.subscription, "field '_subscriptionView'", MeListItem.class);
    viewSubscription = view;
    // Butterknife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled, so a quick double tap runs subscriptionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscriptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detection, "field '_detectionView' and method 'detectionClick'");
    target._detectionView = Utils.castView(view, R.id.detection, "field '_detectionView'", MeListItem.class);
    viewDetection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.geofencing, "field '_geofencingView' and method 'placeClick'");
    target._geofencingView = Utils.castView(view, R.id.geofencing, "field '_geofencingView'", MeListItem.class);
    viewGeofencing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_history, "field '_historyView' and method 'routeClick'");
    target._historyView = Utils.castView(view, R.id.location_history, "field '_historyView'", MeListItem.class);
    viewLocationHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced, "field '_advancedView' and method 'advancedClick'");
    target._advancedView = Utils.castView(view, R.id.advanced, "field '_advancedView'", MeListItem.class);
    viewAdvanced = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advancedClick();
      }
    });
    // Stored only as a View, with no listener.
    target._improveArea = Utils.findRequiredView(source, R.id.improve_area, "field '_improveArea'");
    view = Utils.findRequiredView(source, R.id.ads_area, "field '_adsArea' and method 'adsClicked'");
    target._adsArea = Utils.castView(view, R.id.ads_area, "field '_adsArea'", View.class);
    viewAdsArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adsClicked();
      }
    });
    target._tryArea = Utils.findRequiredView(source, R.id.try_area, "field '_tryArea'");
    target._upgradeTv = Utils.findRequiredViewAsType(source, R.id.upgrade_tv, "field '_upgradeTv'", TextView.class);
    target._tryTitleTv = Utils.findRequiredViewAsType(source, R.id.free_try_title, "field '_tryTitleTv'", TextView.class);
    target._tryDetailTv = Utils.findRequiredViewAsType(source, R.id.free_try_detail, "field '_tryDetailTv'", TextView.class);
    // The connectivity, free try, ads close and edit views are bound only for their clicks, so
    // MeFragment cannot reach them.
    view = Utils.findRequiredView(source, R.id.connectivity, "method 'connectivityClick'");
    viewConnectivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectivityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.free_try, "method 'freeTry'");
    viewFreeTry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeTry();
      }
    });
    view = Utils.findRequiredView(source, R.id.ads_close_iv, "method 'adsCloseClicked'");
    viewAdsCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adsCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn, "method 'editDeviceName'");
    viewEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDeviceName();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_iv, "method 'avatarLongClick'");
    viewAvatarIv = view;
    // A long press uses a plain listener with no debouncing. The fragment's return value tells
    // Android whether the press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.avatarLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind fails here, because target is cleared before any other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, MeFragment sees null in every bound field, so it must not touch them once
    // unbound.
    target._scroll = null;
    target._deviceNameTv = null;
    target._deviceTypeTv = null;
    target._usernameTv = null;
    target._subscriptionView = null;
    target._detectionView = null;
    target._geofencingView = null;
    target._historyView = null;
    target._advancedView = null;
    target._improveArea = null;
    target._adsArea = null;
    target._tryArea = null;
    target._upgradeTv = null;
    target._tryTitleTv = null;
    target._tryDetailTv = null;

    // The listeners capture target. Removing them keeps the views, and anything that still holds a
    // view, from keeping the fragment reachable.
    viewSubscription.setOnClickListener(null);
    viewSubscription = null;
    viewDetection.setOnClickListener(null);
    viewDetection = null;
    viewGeofencing.setOnClickListener(null);
    viewGeofencing = null;
    viewLocationHistory.setOnClickListener(null);
    viewLocationHistory = null;
    viewAdvanced.setOnClickListener(null);
    viewAdvanced = null;
    viewAdsArea.setOnClickListener(null);
    viewAdsArea = null;
    viewConnectivity.setOnClickListener(null);
    viewConnectivity = null;
    viewFreeTry.setOnClickListener(null);
    viewFreeTry = null;
    viewAdsCloseIv.setOnClickListener(null);
    viewAdsCloseIv = null;
    viewEditBtn.setOnClickListener(null);
    viewEditBtn = null;
    // The avatar had a long-click listener, not a click listener, so that is the one removed.
    viewAvatarIv.setOnLongClickListener(null);
    viewAvatarIv = null;
  }
}
