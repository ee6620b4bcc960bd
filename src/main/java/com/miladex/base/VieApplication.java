package com.miladex.base;

import android.content.Context;

import com.miladex.event.EventBus;
import com.miladex.event.LoginStatusChangeEvent;
import com.miladex.geofencing.GeofenceManager;
import com.miladex.vie.VieManager;

import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

/**
 * The app: starts the video engine with VieManager's callback, reads its valid date range, and
 * registers the places' geofences.
 */
public class VieApplication extends VApplication {
    private boolean _loggedIn;

    @Override
    public void onCreate() {
        super.onCreate();
        ViEAndroidJavaAPIPlayFile vie = ViEAndroidJavaAPIPlayFile.get(this);
        vie.SetCallback(VieManager.get().vieCallback);
        DateManager.initDateFromNativeLib(vie);
        GeofenceManager.getInstance().init();
    }

    public static Context getAppContext() {
        return context();
    }

    public static int getAppColor(int colorRes) {
        return res().getColor(colorRes);
    }

    /** The device a call is running with: none, since this app places no calls. */
    public static String callRunning() {
        return null;
    }

    /** Tells the engine the video size the HD setting asks for. */
    public void updateVideoQuality() {
        Command.send(Command.VIDEO_RESOLUTION + (Prefs.isHdVideo() ? " 720" : " 480"));
    }

    public void doLogout() {
        _loggedIn = false;
        EventBus.post(new LoginStatusChangeEvent());
    }
}
