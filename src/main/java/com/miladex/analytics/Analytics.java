/*
 * Static wrapper that sends app analytics to Flurry. Session start, session end and page views go
 * straight through. Every logEvent overload and wrapper builds a small string map (nick, enabled,
 * code, label, isNag) and ends in the three-argument logEvent, which writes a debug line and sends
 * the event as timed. Login events reuse the shared loginParam map, refreshed from stored
 * preferences on each attempt, with the email XORed against ENCODE_KEY and Base64-encoded. encode
 * and decode apply the same XOR-plus-Base64 transform with any key, and decode reverses encode
 * when given the same key.
 */
package com.miladex.analytics;

import android.content.Context;
import android.util.Base64;

import com.flurry.android.FlurryAgent;
import com.miladex.base.Preference;
import com.miladex.util.VLog;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

	/**
	 * Shared across login events and overwritten key by key in updateLoginParam, so each LOGIN
	 * event carries the latest user and nick values.
	 */
	private static Map<String, String> loginParam = new HashMap<String, String>();
	private static Map<String, String> nickParam = new HashMap<String, String>();

	// flurry events
	// log in
	public final static String LOGIN = "LOGIN";

	public final static int LOGIN_GOOGLE = 0;
	public final static int LOGIN_GMAIL_WEB = 1;
	public final static int LOGIN_GMAIL = 2;
	public final static int LOGIN_CHINA = 2;
	public final static int LOGIN_SUCCESS = 0;
	public static final int ALREADY_LOGGEDIN = 1;

	public final static String LOGOUT = "LOGOUT";
	public final static String RECORDING = "RECORDING";
	public final static String CALL = "CALL";
	public final static String PLAYBACK = "PLAYBACK";
	public final static String LM = "LM";
	public final static String LMRECORDING = "LMRECORDING";
	public final static String ENABLE_LM = "ENABLE_LM";
	public final static String DISABLE_LM = "DISABLE_LM";

	public final static String ENABLE_MD_MODE = "ENABLE_MD_MODE";
	public final static String DISABLE_MD_MODE = "DISABLE_MD_MODE";
	public final static String ENABLE_SD_MODE = "ENABLE_SD_MODE";
	public final static String DISABLE_SD_MODE = "DISABLE_SD_MODE";

	public final static String MAP = "MAP";
	public final static String BUZZ = "BUZZ";

	public final static String STATE_LOGGEDIN = "STATE_LOGGEDIN";
	public final static String STATE_FG = "STATE_FG";
	public final static String STATE_RUNNING = "STATE_RUNNING";

	public final static String NOTIF_CLICKED = "NOTIF_CLICKED";
	public final static String NOTIF_SHOWN = "NOTIF_SHOWN";
	public final static String BT_DOWNLOAD_NV = "BT_DOWNLOAD_NV";
	public final static String BT_GO_PRO = "BT_GO_PRO";
	public final static String BT_GO_FREE = "BT_GO_FREE";
	public final static String BT_SHARE = "BT_SHARE";
	public final static String BT_LIKE = "BT_LIKE";
	public final static String BT_RATE = "BT_RATE";
	public final static String BT_LOGIN = "BT_LOGIN";
	public static final String DLG_GO_PRO = "DLG_BT_GO_PRO";
	public static final String BUTTON_ALARM_MODE = "BUTTON_ALARM_MODE";
	public static final String BUTTON_SCREEN_OFF = "BUTTON_SCREEN_OFF";
	public static final String BUTTON_AUDIO_ONLY = "BUTTON_AUDIO_ONLY";
	public static final String BUTTON_MD_MODE = "BUTTON_MD_MODE";
	public static final String BUTTON_SD_MODE = "BUTTON_SD_MODE";
	public static final String SENDER_ACTIVATED = "SENDER_ACTIVATED";
	public static final String BUTTON_MUTE_NOTIF = "BUTTON_MUTE_NOTIF";

	public static final int SENDER_VIDEO = 0;
	public static final int SENDER_AUDIO_ONLY = 1;
	public static final int SENDER_MAP = 2;
	public static final int SENDER_BUZZ = 3;

	/**
	 * Key for the XOR step in updateLoginParam; its bytes repeat cyclically over the email bytes.
	 */
	private final static String ENCODE_KEY = "YOUR_ENCODE_KEY";

	public static void onStartSession(Context ctx) {
		// The context's toString goes to the log so start and end calls can be paired when reading
		// it.
		VLog.i("onStartSession %s", ctx.toString());
		FlurryAgent.onStartSession(ctx);
	}
	
	public static void onEndSession(Context ctx) {
		VLog.i("onEndSession %s", ctx.toString());
		FlurryAgent.onEndSession(ctx);
	}
	
	// visit to a page
	public static void onPageView() {
		FlurryAgent.onPageView();
	}
	
	/**
	 * The last email must be non-null because getBytes is called on it, using the platform default
	 * charset; the nickname is stored as is.
	 */
	public static void updateLoginParam() {
		String last_email = Preference.getLastEmail();
		String nickname = Preference.getLastNickname();

		String content = last_email;
		byte[] byteEncrypt = xorWithKey(content.getBytes(), ENCODE_KEY.getBytes());
		content = base64Encode(byteEncrypt);

		loginParam.put("user", content);
		loginParam.put("nick", nickname);
	}

	public static void onLoginAttempt() {
		// Refreshes loginParam first so the event reflects the current preference values rather
		// than those of an earlier attempt.
		updateLoginParam();
		Analytics.logEvent(LOGIN, loginParam);
	}

	public static void logEventWithNick(String event, String nick) {
		// Passes the string false for isSelf.
		logEventWithNick(event, nick, "false");
	}
	
	public static void logEventWithNick(String event, String nick, String is_self) {
		// A fresh local map per call, so parameters never carry over between events.
		Map<String, String> nickParam = new HashMap<String, String>();
		nickParam.put("nick", nick);
		nickParam.put("isSelf", is_self);
		Analytics.logEvent(event, nickParam);
	}

	public static void logEventBoolean(String event, boolean b) {
		Map<String, String> param = new HashMap<String, String>();
		// Flags are sent as 1 or 0 rather than true or false; logNagEvent follows the same
		// convention.
		param.put("enabled", b ? "1" : "0");
		Analytics.logEvent(event, param);
	}
	
	public static void logEvent(String event) {
		// The cast selects the Map overload, because a bare null would be ambiguous between the
		// String and Map two-argument overloads.
		logEvent(event, (Map<String, String>) null);
	}
	
	public static void logEvent(String event, int code) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("code", String.valueOf(code));
		Analytics.logEvent(event, param);
	}

	public static void logNagEvent(String event, boolean is_nag) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("isNag", is_nag ? "1" : "0");
		logEvent(event, param);
	}
	public static void logEvent(String event, Map<String, String> param) {
		// Every map-based event is sent as timed, so each stays open in Flurry until endTimedEvent
		// is called with the same name.
		Analytics.logEvent(event, param, true);
	}

	public static void logEvent(String event, Map<String, String> param,
			boolean timed) {
		// The map's toString shows null when no parameters were passed.
		VLog.d("event: " + event + " " + param);
		FlurryAgent.logEvent(event, param, timed);
	}

	public static void endTimedEvent(String event) {
		FlurryAgent.endTimedEvent(event);
	}

	public static void logEvent(String event, String label) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("label", label);
		logEvent(event, param);
	}

	public static void logEvent(String event, String label, String type) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("label", label);
		param.put("type", type);
		logEvent(event, param);
	}

	/**
	 * logEventLabel, logFlow, logError and logPurchase all send a single label parameter and
	 * differ only in the name the caller uses.
	 */
	public static void logEventLabel(String event, String label) {
		logEvent(event, label);
	}

	public static void logFlow(String flow, String step) {
		logEvent(flow, step);
	}

	public static void logError(String error, String detail) {
		logEvent(error, detail);
	}

	public static void logPurchase(String event, String detail) {
		logEvent(event, detail);
	}

	public static void logSwitch(String name, boolean on) {
		logEventBoolean(name, on);
	}

	/**
	 * A user property is sent as an event of its own when logged is set.
	 */
	public static void setUserProperty(String name, boolean value, boolean logged) {
		if (logged) {
			logEventBoolean(name, value);
		}
	}

	public static String encode(String content, String key) {
		// Example with a two-byte key: content bytes c0 c1 c2 become c0^k0, c1^k1, c2^k0, then
		// Base64 text, which ends in a line break because Base64.DEFAULT is used.
		byte[] byteEncrypt = xorWithKey(content.getBytes(),
				key.getBytes());
		return base64Encode(byteEncrypt);
	}
	
	public static String decode(String content, String key) {
		// Decoding with Base64.DEFAULT accepts the line breaks that encode emits; XOR with the
		// same key restores the original bytes, read back with the default charset.
		byte[] encrypt = Base64.decode(content, Base64.DEFAULT);
		return new String(xorWithKey(encrypt, key.getBytes()));
	}

	private static byte[] xorWithKey(byte[] bytes, byte[] key) {
		byte[] encrypted = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// i % key.length cycles the key over longer data; an empty key throws
			// ArithmeticException as soon as there is a byte to process, while empty input returns
			// an empty array.
			encrypted[i] = (byte) (bytes[i] ^ key[i % key.length]);
		}
		return encrypted;
	}

	private static String base64Encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
}
