/*
 * Builds and sends text commands to the native video engine through
 * ViEAndroidJavaAPIPlayFile.SendCommand, and parses remote commands received from other clients.
 * Local commands are newline-terminated lines; remote ones are wrapped as send, the jid, then
 * VSKYREMOTE directly followed by the command and optional &&& data. The receiving side strips the
 * VSKYREMOTE marker and splits off the data at &&&. send(String) adds a missing trailing newline,
 * while sendNoNewLine and sendRemote go straight to send(cmd, error), which logs and hands the
 * text to the engine.
 */
package com.miladex.base;

import com.miladex.util.VLog;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

public class Command {
	// Commands to local dynamic jni library
	public static final String HANGUP = "hangup\n";
	public static final String ACCEPT = "accept\n";
	public static final String REJECT = "reject\n";
	public static final String ENABLE_PAID_VERSION = "enablepaidversion\n";
	public static final String STOP_SIGNALING_THREAD = "stopsignalingthread\n";
	public static final String DISABLE_AEC = "disableaec\n";
	public static final String ENABLE_AEC = "enableaec\n";
	public static final String ENABLE_VIDEO = "enablevideosend\n";
	public static final String DISABLE_VIDEO = "disablevideosend\n";
	public static final String ENABLE_VIDEO_ON_JAVA = "enablevideosendonjava\n";
	public static final String ENABLE_AUDIO = "enableaudiosend\n";
	public static final String DISABLE_AUDIO = "disableaudiosend\n";
	public static final String SWITCH_CAMERA_LOCAL = "switchcameralocal\n";
	public static final String ENABLE_VB = "enablevb\n";
    /**
     * Constants from here on have no trailing newline; send(String) appends it before they reach
     * the engine.
     */
    public static final String SWITCH_CAMERA = "switchcamera";
    public static final String SET_RELAY_SERVERS = "setrelay";
    public static final String RELAY_TOKEN = "vb_token";


	// Remote commands
	public static final String STOP_RECORDING = "stoprecording";
    public static final String UNREQUEST_LM_STATUS = "unrequestlmstatus";
    public static final String REQUEST_LM_STATUS = "requestlmstatus";
    public static final String UNREQUEST_LOCATION = "unrequestlocation";
    public static final String REQUEST_LOCATION = "requestlocation";
    public static final String FIRE_ALARM = "firealarm";
    public static final String ALARM_MSG = "alarmmsg";
    public static final String SEND_LOCATION = "sendlocation";
    public static final String ENABLE_FLASH = "enableflash";
    public static final String DISABLE_FLASH = "disableflash";
    public static final String VIDEO_RESOLUTION = "videoresolution";
    public static final String ENABLE_LM = "enablelm";
    public static final String DISABLE_LM = "disablelm";
    public static final String ENABLE_MD = "enablemd";
    public static final String DISABLE_MD = "disablemd";
    public static final String ENABLE_SD = "enablesd";
    public static final String DISABLE_SD = "disablesd";
	public static final String ENABLE_LONG_EXPOSURE = "enablelongexposure";
    public static final String DISABLE_LONG_EXPOSURE = "disablelongexposure";
    public static final String SEND_LM_STATUS = "sendlmstatus";
    public static final String LOCATION_DISABLED = "locationdisabled";
	public static final String ENABLE_LLP = "enablellp";
	public static final String DISABLE_LLP = "disablellp";

	// Command Results
	public static final String DEVICE_BUSY = "devicebusy";
    public static final String SWITCH_CAMERA_RESULT = "switchcamera_result";

	// Requests / Alerts
	public static final String REMOTECMD_INDICATOR = "VSKYREMOTE";
	/**
	 * Separates a remote command from its data; parsing keeps only the piece after the first
	 * separator, up to any second one, as data.
	 */
	public static final String DATA_DELIM = "&&&";

	/**
	 * message holds the remote command name and data its payload; both are null when the text
	 * lacked the remote marker.
	 */
	public String message;
	public String data;
	
	public Command(String message, String data) {
		this.message = message;
		this.data = data;
	}
	
	/**
	 * Builds a command to be sent to another client using the native C lib
	 * @param to the remote jid to send message to
	 * @param remote_cmd command to send (see static remote commands)
	 */
	public static String buildRemoteCmd(String to, String remote_cmd) {
		// Example: to a/b with firealarm gives "send a/b VSKYREMOTEfirealarm" plus a newline;
		// Locale.US fixes the formatting locale regardless of the device setting.
		return String.format(Locale.US,  "send %s %s%s\n", to,
				REMOTECMD_INDICATOR,
				remote_cmd);
	}

	/**
	 * Builds a command which contains data to be sent to another client using the native C lib
	 * @param to the remote jid to send message to
	 * @param remote_cmd command to send (see static remote commands)
	 * @param data data to be sent along with the command
	 */
	public static String buildRemoteCmd(String to, String remote_cmd, String data) {
		// Example: alarmmsg with data hi yields the remote text alarmmsg&&&hi.
		return buildRemoteCmd(to, remote_cmd + DATA_DELIM + data);
	}

	/**
	 * Returns everything after the marker, including any &&& data, or an empty string when the
	 * marker is absent, so an unmarked message looks the same as an empty command.
	 */
	public static String getRemoteMessage(String msg) {
        String result = "";
        if (msg.startsWith(REMOTECMD_INDICATOR)) {
            result = msg.substring(REMOTECMD_INDICATOR.length());
        }
        return result;
    }

	public static Command getRemoteCommand(String msg) {
		Command cmd;
		if (!msg.startsWith(REMOTECMD_INDICATOR)) {
            cmd = new Command(null, null);
		} 
		else {
			// split takes a regular expression, but & has no special meaning there; trailing empty
			// pieces are dropped, so VSKYREMOTEfoo&&& yields message foo and empty data.
			String vals[] = msg.substring(REMOTECMD_INDICATOR.length()).split(DATA_DELIM);
			// Only the first data piece is kept: alarmmsg&&&a&&&b gives data a.
			String data = (vals.length > 1) ? vals[1] : "";
            cmd = new Command(vals[0], data);
		}
		return cmd;
	}

	
	public static void sendRemote(String remote_jid, String remote_cmd) {
		// buildRemoteCmd already ends in a newline, so this goes to send(cmd, error) and skips the
		// newline check.
		send(buildRemoteCmd(remote_jid, remote_cmd), false);
	}

	public static void sendRemote(String remote_jid, String remote_cmd, String data) {
		send(buildRemoteCmd(remote_jid, remote_cmd, data), false);
	}

	/** This app's own jid: "user/nick". */
	public static String getJid() {
		// Values are joined straight from preferences, so a null one appears as the text null.
		return Preference.getLastUsername() + "/" + Preference.getLastNickname();
	}

	public static void enableCnVersion() {
		send(ENABLE_VB);
	}

	public static void enablePaidVersion() {
		send(ENABLE_PAID_VERSION);
	}

	public static void setRelayServer(String server) {
		// A null or empty server sends the bare setrelay command; otherwise the line is setrelay,
		// the server and the vb_token word separated by spaces.
		if (StringUtils.isEmpty(server)) {
			send(SET_RELAY_SERVERS);
		}
		else {
			send(SET_RELAY_SERVERS + " " + server + " " + RELAY_TOKEN);
		}
	}

	public static void send(String cmd) {
		// cmd must be null or non-empty: an empty string makes charAt(-1) throw. A null skips the
		// check and is passed on unchanged.
		if(cmd != null && cmd.charAt(cmd.length() - 1) != '\n'){
			cmd += '\n';
		}
		send(cmd, false);
	}
	
	public static void sendNoNewLine(String cmd) {
		send(cmd, false);
	}

	public static void send(String cmd, boolean error) {
		if (error) {
			VLog.e("Command: %s", cmd);
		}
		else {
			VLog.i("Command: %s", cmd);
		}
		// Each send looks up the engine instance from the application context before handing it
		// the command text.
		ViEAndroidJavaAPIPlayFile vie = ViEAndroidJavaAPIPlayFile.get(VApplication.context());
		vie.SendCommand(cmd);
	}
}
