/*
 * Connects a SubscriptionTableView to the views inside its layout. The constructor looks up each
 * required id under source and stores it in the matching field of the target. For six plan cells
 * and nine row headers, it also installs a click listener that forwards to the target's handlers.
 * Plan cells call onRadioButtonClicked with the clicked view cast to CellContainer, while headers
 * call onRowHeaderClicked with the raw view. The target and the fifteen clickable views are kept
 * in fields so that unbind can clear the target's fields and detach every listener, and unbind may
 * succeed only once per binding.
 */
package com.miladex.billing;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trackview.shentan.R;

public class SubscriptionTableView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind sets it to null before anything
   * else, and that null is how a repeated unbind is detected.
   */
  private SubscriptionTableView target;

  /**
   * Each view field here holds one clickable view only so that unbind can remove its listener. The
   * constructor sets it and unbind nulls it.
   */
  private View viewRadioMonthlySilver;

  private View viewRadioMonthlyGold;

  private View viewRadioMonthlyPlatinum;

  private View viewRadioYearlySilver;

  private View viewRadioYearlyGold;

  private View viewRadioYearlyPlatinum;

  /**
   * Header views hand the clicked view itself to onRowHeaderClicked, so the handler receives the
   * exact header that was tapped.
   */
  private View viewHeaderAds;

  private View viewHeaderMaxDevices;

  private View viewHeaderScreenOff;

  private View viewHeaderHideIcon;

  /**
   * From this field down, the headers have no field on the target, so the binding's own reference
   * is the only way unbind can reach them to detach their listeners.
   */
  private View viewHeaderPrivateMode;

  private View viewHeaderAccessControl;

  private View viewHeaderLocation;

  private View viewHeaderGeofence;

  private View viewHeaderHdVideo;

  /**
   * Every lookup is required: if an id is absent from source, Utils throws IllegalStateException
   * using the description string. Lookups run in sequence, so a failure leaves the earlier target
   * fields already assigned.
   */
  public SubscriptionTableView_ViewBinding(final SubscriptionTableView target, View source) {
    // The listeners below capture the target parameter directly rather than this field. Detaching
    // them in unbind is what stops handler calls after unbinding.
    this.target = target;

    // One local is reused for each clickable view. The view is found, cast into the target field,
    // saved in the binding's own field, and then given its listener.
    View view;
    // The description names both the field and the handler, so an exception for a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.radio_monthly_silver, "field '_radioMS' and method 'onRadioButtonClicked'");
    // castView checks that the found view is a CellContainer and throws IllegalStateException
    // otherwise, so the layout must use that type for each of the six plan cells.
    target._radioMS = Utils.castView(view, R.id.radio_monthly_silver, "field '_radioMS'", CellContainer.class);
    viewRadioMonthlySilver = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view again to fit the handler's parameter type. The argument
        // is the same object that was just stored in _radioMS.
        target.onRadioButtonClicked(Utils.<CellContainer>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // Monthly gold goes through the same find, cast, store and listen steps as monthly silver and
    // shares its handler.
    view = Utils.findRequiredView(source, R.id.radio_monthly_gold, "field '_radioMG' and method 'onRadioButtonClicked'");
    target._radioMG = Utils.castView(view, R.id.radio_monthly_gold, "field '_radioMG'", CellContainer.class);
    viewRadioMonthlyGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.<CellContainer>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // Monthly platinum completes the monthly trio, again routed to onRadioButtonClicked.
    view = Utils.findRequiredView(source, R.id.radio_monthly_platinum, "field '_radioMP' and method 'onRadioButtonClicked'");
    target._radioMP = Utils.castView(view, R.id.radio_monthly_platinum, "field '_radioMP'", CellContainer.class);
    viewRadioMonthlyPlatinum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.<CellContainer>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // The yearly cells repeat the pattern with the radio_yearly ids. The result is six plan cells,
    // all routed to one handler that tells them apart only by the view it receives.
    view = Utils.findRequiredView(source, R.id.radio_yearly_silver, "field '_radioYS' and method 'onRadioButtonClicked'");
    target._radioYS = Utils.castView(view, R.id.radio_yearly_silver, "field '_radioYS'", CellContainer.class);
    viewRadioYearlySilver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.<CellContainer>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // Yearly gold must also be a CellContainer, or the cast throws before its listener is set.
    view = Utils.findRequiredView(source, R.id.radio_yearly_gold, "field '_radioYG' and method 'onRadioButtonClicked'");
    target._radioYG = Utils.castView(view, R.id.radio_yearly_gold, "field '_radioYG'", CellContainer.class);
    viewRadioYearlyGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.<CellContainer>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // After this block all six plan-cell fields on the target are assigned.
    view = Utils.findRequiredView(source, R.id.radio_yearly_platinum, "field '_radioYP' and method 'onRadioButtonClicked'");
    target._radioYP = Utils.castView(view, R.id.radio_yearly_platinum, "field '_radioYP'", CellContainer.class);
    viewRadioYearlyPlatinum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.<CellContainer>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // Row headers are bound as TextView, and their listener passes the view on unchanged, without
    // the castParam check the plan cells use.
    view = Utils.findRequiredView(source, R.id.header_ads, "field '_headerAds' and method 'onRowHeaderClicked'");
    target._headerAds = Utils.castView(view, R.id.header_ads, "field '_headerAds'", TextView.class);
    viewHeaderAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowHeaderClicked(p0);
      }
    });
    // The same header handler serves every row header, so adding a header here needs no new method
    // on the target.
    view = Utils.findRequiredView(source, R.id.header_max_devices, "field '_headerMaxDevices' and method 'onRowHeaderClicked'");
    target._headerMaxDevices = Utils.castView(view, R.id.header_max_devices, "field '_headerMaxDevices'", TextView.class);
    viewHeaderMaxDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowHeaderClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_screen_off, "field '_headerScreenOff' and method 'onRowHeaderClicked'");
    target._headerScreenOff = Utils.castView(view, R.id.header_screen_off, "field '_headerScreenOff'", TextView.class);
    viewHeaderScreenOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowHeaderClicked(p0);
      }
    });
    // This is the last header that is both stored on the target and clickable.
    view = Utils.findRequiredView(source, R.id.header_hide_icon, "field '_headerHideIcon' and method 'onRowHeaderClicked'");
    target._headerHideIcon = Utils.castView(view, R.id.header_hide_icon, "field '_headerHideIcon'", TextView.class);
    viewHeaderHideIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowHeaderClicked(p0);
      }
    });
    // _headerSilver is found without a type check, so any View works there, while _headerPlatinum
    // must be a TextView. Neither of them gets a listener.
    target._headerSilver = Utils.findRequiredView(source, R.id.header_silver, "field '_headerSilver'");
    target._headerPlatinum = Utils.findRequiredViewAsType(source, R.id.header_platinum, "field '_headerPlatinum'", TextView.class);
    // None of these cells gets a listener in this binding, unlike the six plan cells above. Each
    // one must still exist and be a CellContainer.
    target._cell22 = Utils.findRequiredViewAsType(source, R.id.cell22, "field '_cell22'", CellContainer.class);
    target._cell23 = Utils.findRequiredViewAsType(source, R.id.cell23, "field '_cell23'", CellContainer.class);
    target._cell24 = Utils.findRequiredViewAsType(source, R.id.cell24, "field '_cell24'", CellContainer.class);
    target._cell32 = Utils.findRequiredViewAsType(source, R.id.cell32, "field '_cell32'", CellContainer.class);
    target._cell33 = Utils.findRequiredViewAsType(source, R.id.cell33, "field '_cell33'", CellContainer.class);
    target._cell34 = Utils.findRequiredViewAsType(source, R.id.cell34, "field '_cell34'", CellContainer.class);
    target._cell42 = Utils.findRequiredViewAsType(source, R.id.cell42, "field '_cell42'", CellContainer.class);
    target._cell43 = Utils.findRequiredViewAsType(source, R.id.cell43, "field '_cell43'", CellContainer.class);
    target._cell44 = Utils.findRequiredViewAsType(source, R.id.cell44, "field '_cell44'", CellContainer.class);
    target._cell62 = Utils.findRequiredViewAsType(source, R.id.cell62, "field '_cell62'", CellContainer.class);
    target._cell63 = Utils.findRequiredViewAsType(source, R.id.cell63, "field '_cell63'", CellContainer.class);
    target._cell64 = Utils.findRequiredViewAsType(source, R.id.cell64, "field '_cell64'", CellContainer.class);
    target._cell82 = Utils.findRequiredViewAsType(source, R.id.cell82, "field '_cell82'", CellContainer.class);
    target._cell83 = Utils.findRequiredViewAsType(source, R.id.cell83, "field '_cell83'", CellContainer.class);
    target._cell84 = Utils.findRequiredViewAsType(source, R.id.cell84, "field '_cell84'", CellContainer.class);
    target._cell92 = Utils.findRequiredViewAsType(source, R.id.cell92, "field '_cell92'", CellContainer.class);
    target._cell93 = Utils.findRequiredViewAsType(source, R.id.cell93, "field '_cell93'", CellContainer.class);
    target._cell94 = Utils.findRequiredViewAsType(source, R.id.cell94, "field '_cell94'", CellContainer.class);
    target._cellA2 = Utils.findRequiredViewAsType(source, R.id.cellA2, "field '_cellA2'", CellContainer.class);
    target._cellA3 = Utils.findRequiredViewAsType(source, R.id.cellA3, "field '_cellA3'", CellContainer.class);
    target._cellA4 = Utils.findRequiredViewAsType(source, R.id.cellA4, "field '_cellA4'", CellContainer.class);
    target._cellB2 = Utils.findRequiredViewAsType(source, R.id.cellB2, "field '_cellB2'", CellContainer.class);
    target._cellB3 = Utils.findRequiredViewAsType(source, R.id.cellB3, "field '_cellB3'", CellContainer.class);
    target._cellB4 = Utils.findRequiredViewAsType(source, R.id.cellB4, "field '_cellB4'", CellContainer.class);
    target._cellC2 = Utils.findRequiredViewAsType(source, R.id.cellC2, "field '_cellC2'", CellContainer.class);
    target._cellC3 = Utils.findRequiredViewAsType(source, R.id.cellC3, "field '_cellC3'", CellContainer.class);
    target._cellC4 = Utils.findRequiredViewAsType(source, R.id.cellC4, "field '_cellC4'", CellContainer.class);
    // _platinumPromo and _tableRemoteSettings accept any View type, since no cast is applied.
    target._platinumPromo = Utils.findRequiredView(source, R.id.platinum_promo, "field '_platinumPromo'");
    target._tableRemoteSettings = Utils.findRequiredView(source, R.id.table_remote_settings, "field '_tableRemoteSettings'");
    // Each of the eight rows must be a TableRow, or findRequiredViewAsType throws.
    target._powerSavingRow = Utils.findRequiredViewAsType(source, R.id.power_saving_row, "field '_powerSavingRow'", TableRow.class);
    target._hideIconRow = Utils.findRequiredViewAsType(source, R.id.hide_icon_row, "field '_hideIconRow'", TableRow.class);
    target._locationRow = Utils.findRequiredViewAsType(source, R.id.location_row, "field '_locationRow'", TableRow.class);
    target._geofenceRow = Utils.findRequiredViewAsType(source, R.id.geofence_row, "field '_geofenceRow'", TableRow.class);
    target._noAdsRow = Utils.findRequiredViewAsType(source, R.id.no_ads_row, "field '_noAdsRow'", TableRow.class);
    target._yearlyRow = Utils.findRequiredViewAsType(source, R.id.yearly_row, "field '_yearlyRow'", TableRow.class);
    target._monthlyRow = Utils.findRequiredViewAsType(source, R.id.monthly_row, "field '_monthlyRow'", TableRow.class);
    target._hdVideoRow = Utils.findRequiredViewAsType(source, R.id.hd_video_row, "field '_hdVideoRow'", TableRow.class);
    // The remaining five headers are only made clickable. Their description names only the method
    // because no target field receives them.
    view = Utils.findRequiredView(source, R.id.header_private_mode, "method 'onRowHeaderClicked'");
    viewHeaderPrivateMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowHeaderClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_access_control, "method 'onRowHeaderClicked'");
    viewHeaderAccessControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowHeaderClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_location, "method 'onRowHeaderClicked'");
    viewHeaderLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowHeaderClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_geofence, "method 'onRowHeaderClicked'");
    viewHeaderGeofence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowHeaderClicked(p0);
      }
    });
    // This is the last lookup, so once it passes, every field that unbind clears has been
    // assigned.
    view = Utils.findRequiredView(source, R.id.header_hd_video, "method 'onRowHeaderClicked'");
    viewHeaderHdVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRowHeaderClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before this.target is cleared, so the assignments below
    // still reach it.
    SubscriptionTableView target = this.target;
    // A second unbind finds the null left by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field that the constructor set on the target is nulled here, releasing its hold
    // on the layout's views.
    target._radioMS = null;
    target._radioMG = null;
    target._radioMP = null;
    target._radioYS = null;
    target._radioYG = null;
    target._radioYP = null;
    target._headerAds = null;
    target._headerMaxDevices = null;
    target._headerScreenOff = null;
    target._headerHideIcon = null;
    target._headerSilver = null;
    target._headerPlatinum = null;
    target._cell22 = null;
    target._cell23 = null;
    target._cell24 = null;
    target._cell32 = null;
    target._cell33 = null;
    target._cell34 = null;
    target._cell42 = null;
    target._cell43 = null;
    target._cell44 = null;
    target._cell62 = null;
    target._cell63 = null;
    target._cell64 = null;
    target._cell82 = null;
    target._cell83 = null;
    target._cell84 = null;
    target._cell92 = null;
    target._cell93 = null;
    target._cell94 = null;
    target._cellA2 = null;
    target._cellA3 = null;
    target._cellA4 = null;
    target._cellB2 = null;
    target._cellB3 = null;
    target._cellB4 = null;
    target._cellC2 = null;
    target._cellC3 = null;
    target._cellC4 = null;
    target._platinumPromo = null;
    target._tableRemoteSettings = null;
    target._powerSavingRow = null;
    target._hideIconRow = null;
    target._locationRow = null;
    target._geofenceRow = null;
    target._noAdsRow = null;
    target._yearlyRow = null;
    target._monthlyRow = null;
    target._hdVideoRow = null;

    // Listeners are detached after the fields are cleared. Each anonymous listener holds the
    // target, so leaving one attached would keep the target reachable from its view.
    viewRadioMonthlySilver.setOnClickListener(null);
    viewRadioMonthlySilver = null;
    viewRadioMonthlyGold.setOnClickListener(null);
    viewRadioMonthlyGold = null;
    viewRadioMonthlyPlatinum.setOnClickListener(null);
    viewRadioMonthlyPlatinum = null;
    viewRadioYearlySilver.setOnClickListener(null);
    viewRadioYearlySilver = null;
    viewRadioYearlyGold.setOnClickListener(null);
    viewRadioYearlyGold = null;
    viewRadioYearlyPlatinum.setOnClickListener(null);
    viewRadioYearlyPlatinum = null;
    viewHeaderAds.setOnClickListener(null);
    viewHeaderAds = null;
    viewHeaderMaxDevices.setOnClickListener(null);
    viewHeaderMaxDevices = null;
    viewHeaderScreenOff.setOnClickListener(null);
    viewHeaderScreenOff = null;
    viewHeaderHideIcon.setOnClickListener(null);
    viewHeaderHideIcon = null;
    // The five method-only headers are reachable only through the binding's fields, so this is the
    // one place their listeners are removed.
    viewHeaderPrivateMode.setOnClickListener(null);
    viewHeaderPrivateMode = null;
    viewHeaderAccessControl.setOnClickListener(null);
    viewHeaderAccessControl = null;
    viewHeaderLocation.setOnClickListener(null);
    viewHeaderLocation = null;
    viewHeaderGeofence.setOnClickListener(null);
    viewHeaderGeofence = null;
    viewHeaderHdVideo.setOnClickListener(null);
    viewHeaderHdVideo = null;
  }
}
