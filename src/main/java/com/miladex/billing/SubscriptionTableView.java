/*
 * Builds a plan-comparison table in which three plan columns (silver, gold, and platinum or
 * titanium) show feature support and price cells for monthly and yearly terms. init must run its
 * steps in order: setupCells groups the bound cells into per-plan columns and checks column 3,
 * initPeriods builds the visible price cells and selects a default, and updatePrices then labels
 * only those cells. Tapping a price cell unchecks the other visible cells, stores the product id
 * built by productIdFor, moves the highlighted column to the billing level of that product, and
 * posts PlanChangedEvent. Which rows, columns and terms appear depends on AppVariant flags and on
 * static flags shared by every instance.
 */
package com.miladex.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trackview.shentan.R;

import com.miladex.analytics.Analytics;
import com.miladex.base.AppHelper;
import com.miladex.base.AppVariant;
import com.miladex.billing.pingpp.PingppApi;
import com.miladex.billing.util.RecurlyBilling;
import com.miladex.event.EventBus;
import com.miladex.ui.notify.NotifyDialog;
import com.miladex.util.DialogFactory;
import com.miladex.util.Logger2;
import com.miladex.util.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class SubscriptionTableView extends LinearLayout {

    /**
     * Carries no data, so a listener reads getSelectedProduct or getSelectedPrice after receiving
     * it.
     */
    public static class PlanChangedEvent {};

    /**
     * Static, so the flag is shared by all instances, and initPeriods reads it only during
     * construction: calling setShowYearly affects tables built afterwards, not ones already shown.
     */
    private static boolean showYearly = true;
    private static boolean showMonthly = !AppVariant.isChina();

    public static void setShowYearly(boolean show) {
        showYearly = show;
    }
    public static boolean getShowYearly() {
        return showYearly;
    }

    /**
     * The final character of each name (2, 3 or 4) decides which plan column setupCells puts the
     * cell in.
     */
    @BindView(R.id.cell22) CellContainer _cell22;
    @BindView(R.id.cell23) CellContainer _cell23;
    @BindView(R.id.cell24) CellContainer _cell24;
    @BindView(R.id.cell32) CellContainer _cell32;
    @BindView(R.id.cell33) CellContainer _cell33;
    @BindView(R.id.cell34) CellContainer _cell34;
    @BindView(R.id.cell42) CellContainer _cell42;
    @BindView(R.id.cell43) CellContainer _cell43;
    @BindView(R.id.cell44) CellContainer _cell44;
    @BindView(R.id.cell62) CellContainer _cell62;
    @BindView(R.id.cell63) CellContainer _cell63;
    @BindView(R.id.cell64) CellContainer _cell64;
    @BindView(R.id.cell82) CellContainer _cell82;
    @BindView(R.id.cell83) CellContainer _cell83;
    @BindView(R.id.cell84) CellContainer _cell84;
    @BindView(R.id.cell92) CellContainer _cell92;
    @BindView(R.id.cell93) CellContainer _cell93;
    @BindView(R.id.cell94) CellContainer _cell94;
    @BindView(R.id.cellA2) CellContainer _cellA2;
    @BindView(R.id.cellA3) CellContainer _cellA3;
    @BindView(R.id.cellA4) CellContainer _cellA4;
    @BindView(R.id.cellB2) CellContainer _cellB2;
    @BindView(R.id.cellB3) CellContainer _cellB3;
    @BindView(R.id.cellB4) CellContainer _cellB4;
    @BindView(R.id.cellC2) CellContainer _cellC2;
    @BindView(R.id.cellC3) CellContainer _cellC3;
    @BindView(R.id.cellC4) CellContainer _cellC4;

    /**
     * productIdFor identifies these cells by reference, so each one must stay bound to its own
     * layout id.
     */
    @BindView(R.id.radio_monthly_silver) CellContainer _radioMS;
    @BindView(R.id.radio_monthly_gold) CellContainer _radioMG;
    @BindView(R.id.radio_monthly_platinum) CellContainer _radioMP;
    @BindView(R.id.radio_yearly_silver) CellContainer _radioYS;
    @BindView(R.id.radio_yearly_gold) CellContainer _radioYG;
    @BindView(R.id.radio_yearly_platinum) CellContainer _radioYP;

    @BindView(R.id.header_max_devices) TextView _headerMaxDevices;
    @BindView(R.id.header_ads) TextView _headerAds;
    @BindView(R.id.header_hide_icon) TextView _headerHideIcon;
    @BindView(R.id.header_screen_off) TextView _headerScreenOff;
    @BindView(R.id.hd_video_row) TableRow _hdVideoRow;
    @BindView(R.id.no_ads_row) TableRow _noAdsRow;
    @BindView(R.id.power_saving_row) TableRow _powerSavingRow;
    @BindView(R.id.hide_icon_row) TableRow _hideIconRow;
    @BindView(R.id.location_row) TableRow _locationRow;
    @BindView(R.id.geofence_row) TableRow _geofenceRow;
    @BindView(R.id.header_platinum) TextView _headerPlatinum;
    @BindView(R.id.table_remote_settings) View _tableRemoteSettings;
    @BindView(R.id.yearly_row) TableRow _yearlyRow;
    @BindView(R.id.monthly_row) TableRow _monthlyRow;
    @BindView(R.id.platinum_promo) View _platinumPromo;
    @BindView(R.id.header_silver) View _headerSilver;

    /**
     * Null until initPeriods runs. Holds only the price cells of the terms being shown, monthly
     * before yearly, and clearChecked and updatePrices touch no other cells.
     */
    ArrayList<CellContainer> visibleCells; // Visible cells
    /**
     * Index is plan minus one, so planRows.get(0) is the silver column.
     */
    ArrayList<ArrayList<CellContainer>> planRows = new ArrayList<>(); // Cell columns per plan; silver, gold, platinum
    /**
     * Zero means no column is checked yet, which setSelectedPlan uses to skip unchecking.
     */
    private int selectedPlan = 0;
    private CellContainer selectedCell = null;

    private String selectedProduct = "";

    private BillingManager2 billing;

    public SubscriptionTableView(Context context) {
        this(context, null);
    }

    public SubscriptionTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before init because refreshPromo, selectDefaultPeriod and updatePrices all call
        // it during init.
        billing = BillingManager2.getInstance();
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // The layout is attached to this view before ButterKnife.bind, because binding looks up
        // the ids among this view's children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_sub_table, this, true);
        ButterKnife.bind(this);
        setupCells();
        refreshPromo();
        initPeriods();
        updatePrices();

        ViewUtils.setVisible(_tableRemoteSettings, AppVariant.isSupported());
        ViewUtils.setVisible(_noAdsRow, AppVariant.isGlobal());
        ViewUtils.setVisible(_hideIconRow, AppVariant.isChina());
        ViewUtils.setVisible(_locationRow, AppVariant.isGlobalBuild());
        ViewUtils.setVisible(_geofenceRow, AppVariant.shouldUpdate());
        ViewUtils.setVisible(_hdVideoRow, true);
        _headerPlatinum.setText(AppVariant.isChinaBuild() ? R.string.platinum : R.string.titanium);
        ViewUtils.setDrawable(_headerPlatinum, AppVariant.isChinaBuild() ? R.drawable.platinum_big : R.drawable.titanium_big);
        // With the override active, the silver header and both silver price cells are hidden here,
        // and setupCells hides the silver column's feature cells, so the whole column disappears.
        ViewUtils.setVisible(_headerSilver, !AppVariant.isOverridden());
        ViewUtils.setVisible(_radioMS, !AppVariant.isOverridden());
        ViewUtils.setVisible(_radioYS, !AppVariant.isOverridden());
    }

    /**
     * Public so the promo banner can be shown or hidden again after construction, without
     * rebuilding the table.
     */
    public void refreshPromo() {
        boolean showPromo = billing.isPromoActive();
        ViewUtils.setVisible(_platinumPromo, showPromo);
    }


    void setupCells() {
        _cell22.setSupported();
        _cell23.setSupported();
        _cell24.setSupported();

        // This row shows device counts as text rather than support marks.
        _cell32.setText(BillingManager2.DEVICES_SILVER + "");
        _cell33.setText(BillingManager2.DEVICES_GOLD + "");
        _cell34.setText(BillingManager2.DEVICES_PLATINUM + "");
        _cell42.setUnsupported();
        _cell43.setUnsupported();
        _cell44.setSupported();
        _cell62.setUnsupported();
        _cell63.setUnsupported();
        _cell64.setSupported();
        _cell82.setUnsupported();
        _cell83.setSupported();
        _cell84.setSupported();
        _cell92.setUnsupported();
        _cell93.setSupported();
        _cell94.setSupported();
        _cellA2.setUnsupported();
        _cellA3.setUnsupported();
        _cellA4.setSupported();
        _cellB2.setUnsupported();
        _cellB3.setUnsupported();
        _cellB4.setSupported();
        _cellC2.setUnsupported();
        _cellC3.setUnsupported();
        _cellC4.setSupported();

        // Columns are added silver, gold, then platinum, so each list's index plus one matches the
        // plan number that setSelectedPlan and pickRadio use.
        ArrayList<CellContainer> row;
        row = new ArrayList<>();
        row.add(_cell22);
        row.add(_cell32);
        row.add(_cell42);
        row.add(_cell62);
        row.add(_cell82);
        row.add(_cell92);
        row.add(_cellA2);
        row.add(_cellB2);
        row.add(_cellC2);
        planRows.add(row);
        // Hide unsupported cells
        setCellsVisible(row, !AppVariant.isOverridden());

        row = new ArrayList<>();
        row.add(_cell23);
        row.add(_cell33);
        row.add(_cell43);
        row.add(_cell63);
        row.add(_cell83);
        row.add(_cell93);
        row.add(_cellA3);
        row.add(_cellB3);
        row.add(_cellC3);
        planRows.add(row);

        row = new ArrayList<>();
        row.add(_cell24);
        row.add(_cell34);
        row.add(_cell44);
        row.add(_cell64);
        row.add(_cell84);
        row.add(_cell94);
        row.add(_cellA4);
        row.add(_cellB4);
        row.add(_cellC4);
        planRows.add(row);

        // selectedPlan is still 0 here, so this checks the platinum column without unchecking
        // anything. selectDefaultPeriod later reads this value to choose a price cell.
        setSelectedPlan(3);
    }

    void setCellsVisible(ArrayList<CellContainer> cells, boolean visible) {
        for (CellContainer cell : cells) {
            ViewUtils.setVisible(cell, visible);
        }
    }

    /**
     * plan must be 1 to 3 to index planRows. Passing the current plan does nothing. Example: going
     * from 3 to 1 checks planRows.get(0), unchecks planRows.get(2), then stores 1.
     */
    public void setSelectedPlan(int plan) {
        if (selectedPlan != plan) {
            // Check the newly selected column
            for (CellContainer cell : planRows.get(plan - 1)) {
                cell.setChecked(true);
            }
            if (selectedPlan > 0) {
                // Uncheck previous selection
                for (CellContainer cell : planRows.get(selectedPlan - 1)) {
                    cell.setChecked(false);
                }
            }
            selectedPlan = plan;
        }
    }

    @OnClick({R.id.header_max_devices, R.id.header_private_mode, R.id.header_access_control,
            R.id.header_screen_off, R.id.header_location, R.id.header_geofence,
            R.id.header_ads, R.id.header_hide_icon, R.id.header_hd_video})
    void onRowHeaderClicked(View v) {
        // Zero means no resource was chosen. A header whose id matches no case leaves title at 0,
        // so no dialog opens.
        int title = 0;
        int text = 0;
        String description = null;
        switch (v.getId()) {
            case R.id.header_max_devices:
                title = R.string.supported_devices;
                // Two strings are joined with a space and shown as one message.
                description =
                        getResources().getString(R.string.supported_devices_detail) + " " +
                        getResources().getString(R.string.supported_devices_detail_extra);
                break;
            case R.id.header_ads:
                title = R.string.feature_no_ads;
                text = R.string.no_ads_detail;
                break;
            case R.id.header_private_mode:
                title = R.string.private_mode;
                text = R.string.private_mode_text;
                break;
            case R.id.header_access_control:
                title = R.string.access_control;
                text = R.string.access_control_sub;
                break;
            case R.id.header_screen_off:
                title = R.string.screen_off_mode;
                text = R.string.screen_off_mode_detail;
                break;
            case R.id.header_hide_icon:
                title = R.string.hide_icon;
                text = R.string.hide_icon_text;
                break;
            case R.id.header_location:
                title = R.string.location_history_title;
                text = R.string.location_history_subtitle;
                break;
            case R.id.header_geofence:
                title = R.string.place_alert;
                // This dialog needs formatted text, so it uses description rather than a resource
                // id.
                description = AppHelper.formatString(R.string.geo_fencing_des, AppHelper.getString(R.string.your_devices));
                break;
            case R.id.header_hd_video:
                title = R.string.hd_video;
                text = R.string.hd_video_text;
                break;
        }
        if (title != 0) {
            // A resource id in text is used ahead of description. Only the max-devices and
            // geofence cases leave text at 0.
            if (text != 0) {
                showDialogRes(title, text);
            } else {
                showDialog(title, description);
            }
        }
    }

    void showDialogRes(int title, int messageRes) {
        showDialog(title, getResources().getString(messageRes));
    }
    void showDialog(int title, String message) {
        NotifyDialog dialog = DialogFactory.createNotify(getContext());
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The null listener means OK only closes the dialog.
        dialog.setButton(R.string.ok, null);
        dialog.show();
    }

    void initPeriods() {
        Logger2.debug("initPeriods showYearly: %b", showYearly);
        // Capacity 6 covers both terms times three plans.
        visibleCells = new ArrayList<>(6);
        if (showMonthly) {
            visibleCells.add(_radioMS);
            visibleCells.add(_radioMG);
            visibleCells.add(_radioMP);
        }
        if (showYearly) {
            visibleCells.add(_radioYS);
            visibleCells.add(_radioYG);
            visibleCells.add(_radioYP);
        }
        ViewUtils.setVisible(_yearlyRow, showYearly);
        ViewUtils.setVisible(_monthlyRow, showMonthly);
        for (CellContainer cell : visibleCells) {
            // Only cells in visibleCells get the overlay. Hidden terms are left unchanged.
            cell.setShowOverlayWhenChecked(true);
        }
        // Runs last because it checks membership in the freshly built visibleCells.
        selectDefaultPeriod();
    }

    void selectDefaultPeriod() {
        // Passed to pickRadio along with selectedPlan, which is 3 after setupCells.
        int currentPeriod = billing.getPeriod();
        selectedCell = pickRadio(selectedPlan, currentPeriod);
        // Falls back when the picked term is hidden. Example: in China, showMonthly is false, so
        // plan 3 with period 1 gives _radioMP, which is not visible, and _radioYP is checked
        // instead.
        if (!visibleCells.contains(selectedCell)) {
            // Select the yearly platinum plan as default
            selectedCell = _radioYP;
        }
        selectedCell.setChecked(true);
        // The product id is set here, so getSelectedProduct has a value without any tap.
        selectedProduct = productIdFor(selectedCell);
    }
    /**
     * Period 0 follows showYearly, 1 picks monthly, and any other value picks yearly. Plan 1 is
     * silver, 2 is gold, and any other plan, including 0, falls to platinum.
     */
    CellContainer pickRadio(int plan, int period) {
        switch (plan) {
            case 1:
                if (period == 0) {
                    return getShowYearly() ? _radioYS : _radioMS;
                } else if (period == 1) {
                    return _radioMS;
                } else {
                    return _radioYS;
                }
            case 2:
                if (period == 0) {
                    return getShowYearly() ? _radioYG : _radioMG;
                } else if (period == 1) {
                    return _radioMG;
                } else {
                    return _radioYG;
                }
            default:
                if (period == 0) {
                    return getShowYearly() ? _radioYP : _radioMP;
                } else if (period == 1) {
                    return _radioMP;
                } else {
                    return _radioYP;
                }
        }
    }

    void updatePrices() {
        for (CellContainer radio : visibleCells) {
            String productId = productIdFor(radio);
            String price;
            if (AppVariant.isChina()) {
                // China prices come from PingppApi and are turned into a string by concatenation,
                // with no currency formatting.
                price = PingppApi.priceForProduct(productId) + "";
            } else {
                price = billing.priceOf(productId);
                // An empty price or the exact text "$0.0" is logged with the device locale, then
                // replaced by the Recurly label. Other zero formats are kept as returned.
                if (StringUtils.isEmpty(price) || price.equals("$0.0")) {
                    Analytics.logEvent("ERR_PRICE_ZERO", Locale.getDefault().toString());
                    price = RecurlyBilling.getInstance().getPriceLabel(productId);
                }
            }
            radio.setText(price);
        }
    }

    @OnClick({R.id.radio_monthly_silver, R.id.radio_monthly_gold, R.id.radio_monthly_platinum,
            R.id.radio_yearly_silver, R.id.radio_yearly_gold, R.id.radio_yearly_platinum})
    void onRadioButtonClicked(CellContainer radioBtn) {
        boolean checked = radioBtn.isChecked();
        // Tapping a cell that is already checked changes nothing and posts no event.
        if (!checked) {
            clearChecked();
            radioBtn.setChecked(true);
            selectedProduct = productIdFor(radioBtn);
            int level = billing.levelOf(selectedProduct);
            // Levels above 3 are capped so they still index the platinum column in planRows.
            if (level > 3) {
                level = 3;
            }
            setSelectedPlan(level);
            // Posted only after selectedProduct and the column highlight are updated, so listeners
            // see the new state.
            EventBus.post(new PlanChangedEvent());
        }
    }

    void clearChecked() {
        for (CellContainer cell : visibleCells) {
            cell.setChecked(false);
        }
    }

    public String getSelectedPrice() {
        // Asks billing each time for the selected product's price, without using the label that
        // updatePrices set on the cell.
        return billing.priceOf(selectedProduct);
    }

    public String getSelectedProduct() {
        return selectedProduct;
    }

    /**
     * Builds tier prefix plus term plus a suffix from BillingManager.suffixFor. Any cell that is
     * neither silver nor gold gets the platinum or titanium prefix, and any cell that is not
     * monthly counts as yearly. Example: _radioMG gives "gold_" + "monthly" + suffixFor("gold_",
     * true).
     */
    public String productIdFor(CellContainer radioBtn) {
        String productId;
        if (radioBtn == _radioMS || radioBtn == _radioYS) {
            productId = "silver_";
        } else if (radioBtn == _radioMG || radioBtn == _radioYG) {
            productId = "gold_";
        } else {
            if (AppVariant.isChinaBuild()) {
                productId = "platinum_";
            } else {
                productId = "titanium_";
            }
        }

        String suffix;
        if (radioBtn == _radioMS || radioBtn == _radioMG || radioBtn == _radioMP) {
            suffix = "monthly" + BillingManager.suffixFor(productId, true);
        } else {
            suffix = "yearly" + BillingManager.suffixFor(productId, false);
        }
        return productId + suffix;
    }
}
