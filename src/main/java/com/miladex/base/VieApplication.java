package com.miladex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.miladex.camera.CameraController;
import com.miladex.camera.LocalMonitor;
import com.miladex.event.EventBus;
import com.miladex.event.LMStatusReceivedEvent;
import com.miladex.event.LoginStatusChangeEvent;
import com.miladex.event.NetworkChangeEvent;
import com.miladex.event.StateChangeEvent;
import com.miladex.event.TextMessageEvent;
import com.miladex.geofencing.GeofenceManager;
import com.miladex.remote.RemoteEvents;
import com.miladex.vie.VieManager;

import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

/**
 * The app: starts the video engine with VieManager's callback, checks the build's valid date range,
 * and registers the places' geofences. It follows the engine's login state and answers the remote
 * messages other devices send, and tells the screens when the network changes.
 */
public class VieApplication extends VApplication {
    private boolean _loggedIn;
    private boolean _loginProgress;

    @Override
    public void onCreate() {
        super.onCreate();
        ViEAndroidJavaAPIPlayFile vie = ViEAndroidJavaAPIPlayFile.get(this);
        vie.SetCallback(VieManager.get().vieCallback);
        EventBus.register(engineListener);
        DateManager.initDateFromNativeLib(vie);
        // The engine signs in by itself once it runs, unless the build's dates stop it first.
        _loginProgress = DateManager.checkValid(null) == DateManager.DATE_VALID;
        GeofenceManager.getInstance().init();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.post(new NetworkChangeEvent());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Context getAppContext() {
        return context();
    }

    public static int getAppColor(int colorRes) {
        return res().getColor(colorRes);
    }

    /** Tells the engine the video size the HD setting asks for. */
    public void updateVideoQuality() {
        Command.send(Command.VIDEO_RESOLUTION + (Prefs.isHdVideo() ? " 720" : " 480"));
    }

    public boolean isLoggedin() {
        return _loggedIn;
    }

    public boolean isLoginProgress() {
        return _loginProgress;
    }

    /** Asks another device for its local monitoring status; the answer comes as a text message. */
    public static void requestLMStatus(String jid) {
        Command.sendRemote(jid, Command.REQUEST_LM_STATUS);
    }

    public void doLogout() {
        _loggedIn = false;
        _loginProgress = false;
        EventBus.post(new LoginStatusChangeEvent());
    }

    /** One listener for the process, on behalf of the running app. */
    private static final EventBus.EventSubscriber engineListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(StateChangeEvent event) {
            VieApplication app = (VieApplication) context();
            app._loggedIn = DateManager.shouldStart() && VieManager.STATE_LOGIN_SUCCESSFUL.equals(event.state);
            app._loginProgress = false;
            EventBus.post(new LoginStatusChangeEvent());
        }

        public void onEventMainThread(TextMessageEvent event) {
            Command cmd = Command.getRemoteCommand(event.message);
            if (Command.SEND_LM_STATUS.equals(cmd.message)) {
                EventBus.post(new LMStatusReceivedEvent(event.from, cmd.data));
            } else if (Command.REQUEST_LM_STATUS.equals(cmd.message)) {
                int status = (LocalMonitor.get().isEnabled() ? 1 : 0) | (CameraController.isMotionDetectionOn() ? 2 : 0);
                Command.sendRemote(event.from, Command.SEND_LM_STATUS, String.valueOf(status));
            } else if (Command.ENABLE_LM.equals(cmd.message) || Command.DISABLE_LM.equals(cmd.message)) {
                LocalMonitor.get().setEnabled(Command.ENABLE_LM.equals(cmd.message));
                EventBus.post(new RemoteEvents.RemoteDeviceEvent());
            }
        }
    };
}
