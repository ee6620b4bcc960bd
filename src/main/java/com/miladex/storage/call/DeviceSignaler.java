/*
 * Sends command messages to a user's registered devices, picking the device store by app variant.
 * It reads Firestore DocumentSnapshots when AppVariant.isGlobalWithPlay() is true, and JSON
 * documents whose fields are wrapped as {"stringValue": ...} when isChinaVariant() is true. The
 * broadcast, wake, per-user, per-device and capability-checked entry points look up and filter
 * device documents, then pass them to the signalDevice overloads. Those overloads wrap the command
 * with buildSignalMessage and hand it to PushSender. broadcastCommand instead sends through
 * CallCommand to the jid that DeviceManager finds for each device name. The single shared instance
 * fetches both stores once, when it is created.
 */
package com.miladex.storage.call;

import com.google.firebase.firestore.DocumentSnapshot;
import com.miladex.base.AppVariant;
import com.miladex.base.CallCommand;
import com.miladex.base.DeviceManager;
import com.miladex.base.PushSender;
import com.miladex.analytics.Analytics;
import com.miladex.main.devices.Device;
import com.miladex.util.ErrorReporter;
import com.miladex.util.Logger2;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSignaler {

    /**
     * Created by the first getInstance() call and reused after that.
     */
    private static DeviceSignaler instance;
    private DataStore firestoreStore;
    private JsonDeviceStorage jsonDeviceStore;

    /**
     * Both store singletons are fetched once here, so every later call works against these same
     * two objects.
     */
    private DeviceSignaler() {
        firestoreStore = DataStore.getInstance();
        jsonDeviceStore = JsonDeviceStorage.getInstance();
    }
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DeviceSignaler getInstance() {
        if (instance == null) {
            instance = new DeviceSignaler();
        }
        return instance;
    }
    
    /**
     * Sends over CallCommand rather than push, once per device whose dname DeviceManager can map
     * to a jid. When data is null or empty, the two-argument send is used so no data part goes
     * out.
     */
    public void broadcastCommand(final String msg, final String data) {
        if (AppVariant.isGlobalWithPlay()) {
            for (DocumentSnapshot doc : firestoreStore.getDevices()) {
                // In this branch, documents whose "os" is "a" (the isAndroidOs check) are skipped.
                // The JSON branch below applies no os filter.
                if (isAndroidOs(doc.getString("os"))) {
                    continue;
                }
                String dname = DeviceManager.getInstance().findJid(doc.getString("dname"));
                // A null or empty jid means DeviceManager has no mapping for that name, so the
                // device is skipped.
                if (!StringUtils.isNotEmpty(dname)) {
                    continue;
                }
                if (StringUtils.isEmpty(data)) {
                    CallCommand.send(dname, msg);
                } else {
                    CallCommand.send(dname, msg, data);
                }
            }
        } else if (AppVariant.isChinaVariant()) {
            Logger2.info("king signal online clients:%s, %s", msg, data);
            for (JSONObject doc : jsonDeviceStore.getDevices()) {
                // In JSON documents, dname is wrapped, so the plain name is read from its
                // "stringValue" member.
                String dname = DeviceManager.getInstance().findJid(doc.optJSONObject("dname").optString("stringValue"));
                Logger2.info("king send to jid: %s, doc: %s", dname, doc.toString());
                if (!StringUtils.isNotEmpty(dname)) {
                    continue;
                }
                if (StringUtils.isEmpty(data)) {
                    CallCommand.send(dname, msg);
                } else {
                    CallCommand.send(dname, msg, data);
                }
            }
        }
    }

    /**
     * Returns true whenever either variant is active, even if no device was signaled, and false
     * otherwise. When exceptCurrentDevice is set, it skips documents whose dname appears in
     * DeviceManager.getDnames(). Only the Firestore branch logs a WAKE_FOR analytics event, once
     * for each device it signals.
     */
    public boolean wakeDevices(final String command, final String data, final boolean exceptCurrentDevice){
        if (AppVariant.isGlobalWithPlay()) {
            Collection<DocumentSnapshot> devices = firestoreStore.getDevices();
            Collection<String> nameList = DeviceManager.getInstance().getDnames();
            for (DocumentSnapshot doc : devices) {
                if (isAndroidOs(doc.getString("os"))) {
                    continue;
                }
                if (exceptCurrentDevice && nameList.contains(doc.getString("dname"))) {
                    continue;
                }
                Analytics.logEvent("WAKE_FOR", "onstart");
                signalDevice(doc, command, data);
            }
            return true;
        } else if (AppVariant.isChinaVariant()) {
            Collection<JSONObject> devices = jsonDeviceStore.getDevices();
            Collection<String> nameList = DeviceManager.getInstance().getDnames();
            for (JSONObject doc : devices) {
                if (isAndroidOs(doc.optJSONObject("os").optString("stringValue"))) {
                    continue;
                }
                if (exceptCurrentDevice) {
                    // dname is stored as {"stringValue": ...} like the other fields
                    JSONObject dnameField = doc.optJSONObject("dname");
                    // If dname is not a wrapped object, the field is read as a plain string
                    // instead, so both shapes can be matched against nameList.
                    String dname = dnameField != null ? dnameField.optString("stringValue") : doc.optString("dname");
                    if (nameList.contains(dname)) {
                        continue;
                    }
                }
                signalDevice(doc, command, data);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The Firestore variant pushes straight to the uid with TTL 0, normal priority and no
     * listener. Every other variant looks up the JSON document for the uid, so a missing or
     * excluded document makes this return false.
     */
    public boolean sendCommandToUser(String uid, String msg, String data) {
        return AppVariant.isGlobalWithPlay() ? signalDevice(uid, msg, data, 0, false, null) : signalDevice(jsonDeviceStore.getDeviceByUid(uid), msg, data);
    }

    /**
     * Always returns true once the push has been handed to PushSender. The delivery outcome
     * reaches the caller only through pushResultListener, which may be null. A CLOUD_FUNC
     * analytics event is logged with msg.
     */
    public boolean signalDevice(String uid, String msg, String data, int timeToLive, boolean highPriority, PushSender.PushResultListener pushResultListener) {
        Logger2.info("signalDevice for command %s %s", msg, data);
        Analytics.logEvent("CLOUD_FUNC", msg);
        PushSender.sendCloudPush(uid, buildSignalMessage(uid, msg, data), timeToLive, highPriority, pushResultListener);
        return true;
    }

    /**
     * Uses the Firestore store only for the global variant and the JSON store in every other case.
     * Through signalDevice, an unknown dname gives false.
     */
    public boolean sendCommandToDevice(String dname, String msg, String data) {
        return AppVariant.isGlobalWithPlay() ?
                signalDevice(firestoreStore.getDevice(dname), msg, data) :
                signalDevice(jsonDeviceStore.getDevice(dname), msg, data);
    }

    /**
     * Defaults to TTL 0 and normal priority.
     */
    public boolean signalDevice(final DocumentSnapshot doc, final String msg, final String data) {
        return signalDevice(doc, msg, data, 0, false);
    }

    /**
     * Defaults to TTL 0 and normal priority.
     */
    public boolean signalDevice(final JSONObject doc, final String msg, final String data) {
        return signalDevice(doc, msg, data, 0, false);
    }

    /**
     * Returns false for a null or excluded document; only the null case is logged as an error.
     * doc.getId() is passed on as the push uid.
     */
    public boolean signalDevice(final DocumentSnapshot doc, final String msg, final String data,
                                int timeToLiveSeconds, boolean highPriority) {
        if (doc == null || firestoreStore.isExcluded(doc)) {
            if (doc == null) {
                Analytics.logError("NULL_RETURN", "signalDevice:doc");
            }
            return false;
        }
        return signalDevice(doc.getId(), msg, data, timeToLiveSeconds, highPriority, null);
    }

    /**
     * Rejects null and excluded documents the same way as the Firestore overload. It then reads
     * uid from the plain "uid" field and delivers with PushSender.sendMessage, using the device's
     * "ttype" and "dtoken" values from getStringValue. Returns true once the message has been
     * handed off.
     */
    public boolean signalDevice(final JSONObject doc, final String msg, final String data,
                                int timeToLiveSeconds, boolean highPriority) {
        if (doc == null || jsonDeviceStore.isExcluded(doc)) {
            if (doc == null) {
                Analytics.logError("NULL_RETURN", "signalDevice:doc");
            }
            return false;
        }
        String uid = doc.optString("uid");
        Logger2.info("signalDevice for command %s %s", msg, data);

        String message = buildSignalMessage(uid, msg, data);
        PushSender.sendMessage(
                jsonDeviceStore.getStringValue(doc, "ttype"),
                jsonDeviceStore.getStringValue(doc, "dtoken"),
                message);

        return true;
    }

    /**
     * Example: uid "u1", msg "wake" and empty data produce "signaling::" followed by a JSON object
     * with "from" (the unique app key), "msg":"wake" and "to":"u1". No "data" key is added because
     * data is empty.
     */
    public static String buildSignalMessage(String uid, String msg, String data) {
        String message = "";
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("from", AppVariant.getUniqueAppKey());
            jobj.put("msg", msg);
            if (StringUtils.isNotEmpty(data)) {
                jobj.put("data", data);
            }
            jobj.put("to", uid);
            message = "signaling::" + jobj.toString();
        } catch (JSONException e) {
            // After reporting the error, the method returns the empty string it started with, so
            // callers still push an empty message.
            ErrorReporter.report(e);
        }
        return message;
    }

    /**
     * Sends with TTL 0, normal priority and no push listener.
     */
    public boolean sendDeviceCommand(String duid, String dnameCap, String commandName, String data) {
        return trySendDeviceCommand(duid, dnameCap, commandName, data, 0, false, null);
    }

    /**
     * Returns true only when a push was handed off. It returns false when neither variant is
     * active, the device is unknown, or the device's caps list lacks dnameCap. A missing document
     * is also logged as NULL_RETURN.
     */
    public boolean trySendDeviceCommand(String duid, String dnameCap, String commandName, String data, int timeToLive, boolean highPriority, PushSender.PushResultListener pushResultListener) {
        boolean sendCommandStatus = false;
        if (AppVariant.isGlobalWithPlay()) {
            // "*" skips the lookup and capability check and is pushed as the uid itself. This
            // happens only in the Firestore variant, because the JSON branch looks "*" up like any
            // other device name.
            if ("*".equals(duid)) {
                sendCommandStatus = signalDevice("*", commandName, data, timeToLive, highPriority, pushResultListener);
            } else {
                DocumentSnapshot doc = firestoreStore.getDevice(duid);
                if (doc == null || !hasCapability(doc, dnameCap)) {
                    Logger2.info("!Device is not cap of %s for command %s", dnameCap, commandName);
                    if (doc == null) {
                        Analytics.logError("NULL_RETURN", "trySendDeviceCommand:doc");
                    }
                } else {
                    sendCommandStatus = signalDevice(doc.getId(), commandName, data, timeToLive, highPriority, pushResultListener);
                }
            }
        } else if (AppVariant.isChinaVariant()) {
            JSONObject doc = jsonDeviceStore.getDevice(duid);
            if (doc == null || !hasCapability(doc, dnameCap)) {
                Logger2.info("!Device is not cap of %s for command %s", dnameCap, commandName);
                if (doc == null) {
                    Analytics.logError("NULL_RETURN", "trySendDeviceCommand:doc");
                }
            } else {
                // The JSON overload ignores pushResultListener, so for this variant the listener
                // is never called.
                sendCommandStatus = signalDevice(doc, commandName, data, timeToLive, highPriority);
            }
        }
        return sendCommandStatus;
    }

    /**
     * Check if a device has a capability
     *
     * @param duid device name
     * @param ability capability key to check
     * @return whether the device has the capability
     */
    public boolean isDnameCapable(String duid, String ability) {
        // Stays false when neither variant is active or the device document is not found.
        boolean capable = false;
        if (AppVariant.isGlobalWithPlay()) {
            DocumentSnapshot doc = firestoreStore.getDevice(duid);
            if (doc != null) {
                capable = hasCapability(doc, ability);
            } else {
                Analytics.logError("NULL_RETURN", "isDnameCapable:doc");
            }
        } else if (AppVariant.isChinaVariant()) {
            JSONObject doc = jsonDeviceStore.getDevice(duid);
            if (doc != null) {
                capable = hasCapability(doc, ability);
            } else {
                Analytics.logError("NULL_RETURN", "isDnameCapable:doc");
            }
        }
        return capable;
    }

    public boolean hasCapability(DocumentSnapshot doc, final String dnameCap) {
        // Expects "caps" to be stored as a list of strings. A document without "caps" has no
        // capabilities.
        ArrayList caps = (ArrayList) doc.get("caps");
        if (caps == null) {
            return false;
        }
        return caps.contains(dnameCap);
    }

    public boolean hasCapability(JSONObject doc, final String dnameCap) {
        boolean result = false;
        // As in the Firestore version, a document without a "caps" field lacks every capability.
        JSONObject capsField = doc.optJSONObject("caps");
        if (capsField == null) {
            return false;
        }
        // Expected shape: {"caps":{"arrayValue":{"values":[{"stringValue":"cam"}, ...]}}}. With
        // dnameCap "cam", the first entry matches and the loop stops with true.
        JSONArray caps = capsField.optJSONObject("arrayValue").optJSONArray("values");
        for (int i = 0; i < caps.length(); i++) {
            try {
                if (caps.getJSONObject(i).optString("stringValue").equals(dnameCap)) {
                    result = true;
                    break;
                }
            } catch (JSONException e) {
                // An entry that is not an object ends the search, so capabilities listed after it
                // are never checked.
                break;
            }
        }
        return result;
    }

    public void wakeAllDevices() {
        // Sends "wake" with no data to all devices except those DeviceManager lists in
        // getDnames().
        wakeDevices("wake", "", true);
    }

    public void wakeDevice(Device device, String eventId) {
        if (AppVariant.isChinaVariant() || AppVariant.isGlobalWithPlay()) {
            // Devices that need a wake timeout receive {"timeout":3} as data, and all others
            // receive an empty string. The WAKE_FOR event is logged whether or not the send
            // succeeds.
            if (device.needsWakeTimeout()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("timeout", 3);
                } catch (JSONException e) {
                    ErrorReporter.report(e);
                }
                sendCommandToDevice(device.dname, "wake", json.toString());
            } else {
                sendCommandToDevice(device.dname, "wake", "");
            }
            Analytics.logEvent("WAKE_FOR", eventId);
        }
    }

    /**
     * Only the Firestore variant sends "fgservice". In other variants this call does nothing.
     */
    public void notifyForegroundService(Device device) {
        if (AppVariant.isGlobalWithPlay()) {
            sendCommandToDevice(device.dname, "fgservice", "");
        }
    }

    /**
     * Matches only the exact code "a". A null os never matches.
     */
    private boolean isAndroidOs(final String os) {
        return "a".equals(os);
    }
}
