package com.miladex.storage.call;

import com.miladex.base.Prefs;
import com.miladex.main.devices.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The China variant's device store: device documents as JSON, kept in the app's settings. A
 * document holds "uid" and its other fields as {"stringValue": ...} or {"booleanValue": ...}.
 */
public class JsonDeviceStorage {
    static final String KEY = "PREF_JSON_DEVICES";
    private static JsonDeviceStorage instance;
    private List<JSONObject> devices = new ArrayList<>();

    public static JsonDeviceStorage getInstance() {
        if (instance == null) {
            instance = new JsonDeviceStorage();
        }
        return instance;
    }

    /** Reads the stored documents again; unreadable ones are left out. */
    public void refresh() {
        List<JSONObject> read = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(Prefs.getPrefs().getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject doc = array.optJSONObject(i);
                if (doc != null) {
                    read.add(doc);
                }
            }
        } catch (JSONException e) {
            read.clear();
        }
        devices = read;
    }

    public Iterable<JSONObject> getDeviceObjects() {
        return devices;
    }

    /** The field's text, or null when the document has none. */
    public String getString(JSONObject doc, String field) {
        JSONObject value = doc.optJSONObject(field);
        return value == null ? null : value.optString("stringValue", null);
    }

    public boolean isRemoved(JSONObject doc) {
        JSONObject value = doc.optJSONObject("removed");
        return value != null && value.optBoolean("booleanValue");
    }

    /**
     * Stores the device's document in place of the one with its uid, keeping that one's other
     * fields; a reader keeps the old list.
     */
    public void addDevice(Device device) {
        try {
            JSONObject doc = new JSONObject();
            List<JSONObject> stored = new ArrayList<>();
            for (JSONObject old : devices) {
                if (!device.deviceId.equals(old.optString("uid"))) {
                    stored.add(old);
                } else {
                    doc = new JSONObject(old.toString());
                }
            }
            doc.put("uid", device.deviceId).put("dname", new JSONObject().put("stringValue", device.name));
            stored.add(doc);
            devices = stored;
            Prefs.put(KEY, new JSONArray(stored).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
