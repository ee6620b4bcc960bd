/*
 * Adapter that fills a ListView with device rows and, when enabled, one tip row at the end. The
 * device list comes from the devices DeviceManager already knows. Depending on the app variant, it
 * is topped up from Firestore documents or from JSON device records, and then sorted by name.
 * Selection is kept as both a position and a uid, and rows are highlighted as they are bound. If
 * nothing has been chosen yet, the first row is selected automatically. The click and long-click
 * listeners send each row to selection, the device menu, purchase, upgrade or the billing flow.
 */
package com.miladex.main.devices;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.trackview.shentan.R;

import com.miladex.analytics.Analytics;
import com.miladex.base.AppVariant;
import com.miladex.base.DeviceManager;
import com.miladex.base.EmailHelper;
import com.miladex.base.OsUtils;
import com.miladex.base.Prefs;
import com.miladex.billing.BillingManager;
import com.miladex.billing.BillingManager2;
import com.miladex.main.overlay.CrossPlatformTipView;
import com.miladex.storage.call.DataStore;
import com.miladex.storage.call.JsonDeviceStorage;
import com.miladex.util.ActivityHelper;
import com.miladex.util.DialogFactory;
import com.miladex.util.Logger2;
import com.miladex.ui.notify.NotifyDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.json.JSONObject;

public class DevicesAdapter extends BaseAdapter {

    private final Context context;
    private final ListView listView;
    public DevicesFragment fragment;
    /**
     * Replaced as a whole by setData on each refresh; removeDevice edits it in place.
     */
    private ArrayList<Device> devices = new ArrayList<>();
    /**
     * -1 means no row has been selected yet. getDeviceCell treats that as a cue to select row 0.
     */
    private int selectedPosition = -1;
    private boolean stateSet = false;
    private boolean connected = false;
    private boolean online = false;
    private boolean locked = false;
    /**
     * The uid of the selected device. Bound rows are matched against it, so the highlight stays
     * with the device even if its position changes.
     */
    private String selectedUid;
    private BillingManager2 billing = BillingManager2.getInstance();
    /**
     * When true, one extra row follows the devices, so with 3 devices getCount is 4 and position 3
     * is the tip.
     */
    private boolean tipVisible = false;
    DataStore firestoreStore = DataStore.getInstance();
    JsonDeviceStorage jsonStore = JsonDeviceStorage.getInstance();

    public DevicesAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public int getCount() {
        return tipVisible ? (devices.size() + 1) : devices.size();
    }

    public int getDeviceCount() {
        // Always equals devices.size(), because the tip row is taken back out of getCount.
        return tipVisible ? (getCount() - 1) : getCount();
    }

    public Device getDevice(int position) {
        // Returns the device at a position, or null when the position is out of range or is the
        // tip row. For example, with 3 devices and the tip shown, getDevice(3) is null.
        if (position < 0 || position >= getCount()) return null;
        if ((tipVisible && position < getCount() - 1) || !tipVisible)
            return devices.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set by the first item click; until then, binding row 0 keeps re-selecting it.
     */
    boolean selectionMade;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tip row comes first, so the boat layout gets a BoatDeviceCell for every device row.
        if (tipVisible && position == getCount() - 1) {
            return getTipView(convertView);
        } else if (AppVariant.isBoat()) {
            return getBoatCell(position, convertView);
        } else {
            return getDeviceCell(position, convertView);
        }
    }

    /**
     * Reuses a recycled BoatDeviceCell when there is one. This row gets only its device, with no
     * state or selection applied.
     */
    View getBoatCell(int position, View convertView) {
        BoatDeviceCell deviceCell;
        if (convertView != null && convertView instanceof BoatDeviceCell) {
            deviceCell = (BoatDeviceCell) convertView;
        } else {
            deviceCell = new BoatDeviceCell(context);
        }
        deviceCell.setDevice(getDevice(position));
        return deviceCell;
    }

    /**
     * Binds a device row, works out its connected, locked, focused and online flags, and applies
     * the selection highlight. It may also select row 0 as the default.
     */
    View getDeviceCell(final int position, View convertView) {
        DeviceCell deviceCell;
        if (convertView != null && convertView instanceof DeviceCell) {
            deviceCell = (DeviceCell) convertView;
        } else {
            deviceCell = new DeviceCell(context);
        }

        Device device = getDevice(position);
        deviceCell.setDevice(device);
        boolean isConnected = DeviceManager.getInstance().isConnected(device.uid);
        // Rows are never shown as locked when billing reports a local package.
        boolean isLocked = !billing.isLocalPackage() && DeviceManager.getInstance().isLocked(device.uid);
        boolean isFocused = billing.isPositionActive(position);
        boolean isOnline = DeviceManager.getInstance().isOnline(device.uid);

        // Always treated as selected on the OTT XLarge variant
        boolean selected = true;
        if (!AppVariant.isOttXLarge()) {
            // Records the position whenever the bound row matches selectedUid, so selectedPosition
            // follows the device after the list is re-sorted.
            selected = deviceCell.hasUid(selectedUid);
            if (selected) {
                selectedPosition = position;
            }
        }
        deviceCell.updateState(isFocused, isConnected, isLocked, isOnline, selected, device.getOwner(), device.getModel());

        // A default selection is needed if no position is known, if the user hasn't clicked yet,
        // or if DeviceManager no longer knows the selected uid, for example after that device was
        // removed.
        boolean setFirst = (selectedPosition == -1 || !selectionMade || DeviceManager.getInstance().findDevice(selectedUid) == null);
        if (setFirst && position == 0) {
            selectDevice(0, deviceCell);
        }

        // On OTT XLarge, child views inside the row can take focus; elsewhere, the row itself
        // takes focus.
        deviceCell.setDescendantFocusability(AppVariant.isOttXLarge()
                ? ListView.FOCUS_AFTER_DESCENDANTS : ListView.FOCUS_BLOCK_DESCENDANTS);

        return deviceCell;
    }

    View getTipView(View convertView) {
        CrossPlatformTipView tipView;
        if (convertView != null && convertView instanceof CrossPlatformTipView) {
            tipView = (CrossPlatformTipView) convertView;
        } else {
            tipView = new CrossPlatformTipView(context);
            // Set only when the view is created; a recycled tip view keeps the focusability it
            // already has.
            tipView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        }
        return tipView;
    }

    private void setData(ArrayList<Device> devices) {
        this.devices = devices;
        Logger2.debug("DevicesAdapter.setData: " + devices.size());
        notifyDataSetChanged();
    }

    /**
     * Removes the device with the given uid from the adapter's list.
     */
    public void removeDevice(String uid) {
        // Only the first device with a matching uid is removed. The list is redrawn only if a
        // match was found.
        Device device = null;
        for (Device d : devices) {
            if (d.uid.equals(uid)) {
                device = d;
                break;
            }
        }
        if (device != null) {
            devices.remove(device);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a fresh list from DeviceManager, then adds stored devices whose dname is not already
     * known and not marked removed. Each new device is registered with DeviceManager and written
     * back to its store before the list is sorted.
     */
    private ArrayList<Device> loadDevices() {
        Map<String, Device> knownDevices = DeviceManager.getInstance().getDevices();
        ArrayList<Device> devices = new ArrayList<>();
        if (knownDevices.size() != 0) {
            devices.addAll(knownDevices.values());
        }
        Collection<String> existingNames = DeviceManager.getInstance().getDeviceNames();
        if (AppVariant.isGlobalWithPlay()) {
            // The store is refreshed before its documents are read, so the loop sees the latest
            // set.
            firestoreStore.refresh();
            for (com.google.firebase.firestore.DocumentSnapshot snapshot : firestoreStore.getDeviceDocuments()) {
                String dname = snapshot.getString("dname");
                if (!existingNames.contains(dname) && !DataStore.getInstance().isRemoved(snapshot)) {
                    Device device = new Device();
                    device.name = dname;
                    device.owner = Prefs.getUsername();
                    // The uid is derived from the name, while the Firestore document id becomes
                    // deviceId.
                    device.uid = DeviceManager.toUid(device.name);
                    device.deviceId = snapshot.getId();
                    device.os = OsUtils.parseOs(snapshot.getString("os"));
                    DeviceManager.getInstance().registerDevice(device);
                    device.setStatus("Offline");
                    devices.add(device);

                    firestoreStore.addDevice(device);
                }
            }
        } else if (AppVariant.isChinaVariant()) {
            jsonStore.refresh();
            for (JSONObject jo : jsonStore.getDeviceObjects()) {
                if (!existingNames.contains(jsonStore.getString(jo, "dname"))
                        && !jsonStore.isRemoved(jo)) {
                    // Records without a usable "uid" field make parseDevice return null and are
                    // skipped.
                    Device device = parseDevice(jo);
                    if (device == null) continue;
                    DeviceManager.getInstance().registerDevice(device);
                    devices.add(device);

                    jsonStore.addDevice(device);
                }
            }
        }
        // Sorting by name gives positions a stable order; the listeners and billing position
        // checks depend on those positions.
        Collections.sort(devices, new DeviceNameComparator());

        return devices;
    }

    public void refresh() {
        ArrayList<Device> devices = loadDevices();
        setData(devices);
    }

    /**
     * Only rows currently attached to the ListView are checked. Off-screen rows pick up their
     * highlight state again from the hasUid check when they are rebound.
     */
    void deselectUid(String uid) {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = listView.getChildAt(i);
            if (view instanceof DeviceCell) {
                DeviceCell deviceCell = (DeviceCell) view;
                if (deviceCell.hasUid(uid)) {
                    deviceCell.setHighlighted(false);
                }
            }
        }
    }

    /**
     * Positions at or past maxDevices - 1 show the limit dialog instead of billing. For example,
     * with a limit of 5, positions 4 and up get the dialog.
     */
    void connectDevice(int position) {
        if (position >= BillingManager2.maxDevices - 1) {
            showDeviceLimitDialog();
        } else {
            ActivityHelper.startBilling(context,
                    0, billing.getProductForPosition(position));
        }
    }

    private void showDeviceLimitDialog() {
        NotifyDialog notifyDialog = DialogFactory.createNotifyDialog(context);
        notifyDialog.setTitle(R.string.reach_device_limit);
        notifyDialog.setMessage(R.string.contact_us_for_more_device);
        notifyDialog.setPositiveButton(R.string.contact_us,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.logEvent("BT_MORE_DEVICES");
                        EmailHelper.compose(context, "", false);
                        dialog.dismiss();
                    }
                });
        notifyDialog.setNegativeButton(R.string.cancel, null);
        // The context must be an Activity here, since it is cast before show.
        notifyDialog.show((Activity) context);
    }

    public void selectDevice(int position, DeviceCell view) {
        applySelection(position, view, false);
    }

    /**
     * Does nothing when both the position and the view's uid already match the current selection.
     * Otherwise it clears the old highlight (except on OTT XLarge), stores the new position, and
     * highlights the new view. selectedUid changes only when the position maps to a device, so a
     * null device keeps the old uid.
     */
    public void applySelection(int newSelectionPosition, DeviceCell newSelectionView, boolean isFocused) {
        if (selectedPosition != newSelectionPosition || !newSelectionView.hasUid(selectedUid)) {
            if (!AppVariant.isOttXLarge()) {
                deselectUid(selectedUid);
            }
            selectedPosition = newSelectionPosition;
            if (getDevice(selectedPosition) != null) {
                selectedUid = getDevice(selectedPosition).uid;
            }
            newSelectionView.setHighlighted(true);
        }
    }

    /**
     * Stores the flags and marks them as set.
     */
    void setNetworkState(boolean online, boolean connected, boolean locked) {
        this.stateSet = true;
        this.online = online;
        this.connected = connected;
        this.locked = locked;
    }

    /**
     * Returns false for non-DeviceCell rows such as the tip, so the long press is not consumed. A
     * real device opens its menu. Other cells go to purchase, upgrade or connectDevice, and the
     * press is consumed.
     */
    public AdapterView.OnItemLongClickListener itemLongClickListener =
            new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {
                    if (!(view instanceof DeviceCell)) {
                        return false;
                    } else if (((DeviceCell) view).isDevice()) {
                        Device device = getDevice(position);
                        if (device == null) return false;
                        ActivityHelper.showDeviceMenu((Activity) context, device);
                    } else if (((DeviceCell) view).needsPurchase()) {
                        BillingManager.getInstance().startPurchase((Activity) context);
                    } else if (((DeviceCell) view).needsUpgrade()) {
                        BillingManager.getInstance().startUpgrade((Activity) context);
                    } else {
                        connectDevice(position);
                    }
                    return true;
                }
            };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks on the tip row are ignored; only DeviceCell rows count as a user selection.
            if (!(view instanceof DeviceCell)) {
            } else {
                selectionMade = true;
                DeviceCell deviceCell = (DeviceCell) view;
                if (deviceCell.isDevice()) {
                    selectDevice(position, deviceCell);
                } else if (deviceCell.needsPurchase()) {
                    BillingManager.getInstance().startPurchase((Activity) context);
                } else if (deviceCell.needsUpgrade()) {
                    BillingManager.getInstance().startUpgrade((Activity) context);
                } else {
                    connectDevice(position);
                }
            }
        }
    };

    /**
     * notifyDataSetChanged is needed so the ListView asks getCount again and adds or drops the
     * trailing row.
     */
    public void enableTip() {
        tipVisible = true;
        notifyDataSetChanged();
    }

    public void disableTip() {
        tipVisible = false;
        notifyDataSetChanged();
    }

    private class DeviceNameComparator implements Comparator<Device> {

        @Override
        public int compare(Device o1, Device o2) {
            return compareByName(o1, o2);
        }

        /**
         * Orders names by String.compareTo, which is case-sensitive. For example, "B", null and
         * "A" sort to null, "A", "B".
         */
        public int compareByName(Device s1, Device s2) {
            // A device with a null name is ordered before named devices.
            if (s1.name == null) {
                return s2.name == null ? 0 : -1;
            }
            if (s2.name == null) {
                return 1;
            }
            return s1.name.compareTo(s2.name);
        }
    }

    /**
     * Returns null for a null object or an empty "uid" field. Otherwise it builds an offline
     * device owned by the current user: the JSON "uid" becomes deviceId, and Device.uid is derived
     * from dname.
     */
    private Device parseDevice(JSONObject jo) {
        if (jo == null) return null;

        String deviceId = jo.optString("uid");
        if (TextUtils.isEmpty(deviceId)) return null;

        String dname = jsonStore.getString(jo,
                "dname");
        Device device = new Device();
        device.name = dname;
        device.owner = Prefs.getUsername();
        device.uid = DeviceManager.toUid(device.name);
        device.deviceId = deviceId;
        device.os = OsUtils.parseOs(
                jsonStore.getString(jo, "os"));
        device.setStatus("Offline");

        return device;
    }


}
