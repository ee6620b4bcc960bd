package com.miladex.base;

import com.miladex.event.EventBus;
import com.miladex.event.LoginStatusChangeEvent;
import com.miladex.vie.VieManager;

import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

/**
 * The app: starts the video engine with VieManager's callback and reads its valid date range.
 */
public class VieApplication extends VApplication {
    private boolean _loggedIn;

    @Override
    public void onCreate() {
        super.onCreate();
        ViEAndroidJavaAPIPlayFile vie = ViEAndroidJavaAPIPlayFile.get(this);
        vie.SetCallback(VieManager.get().vieCallback);
        DateManager.initDateFromNativeLib(vie);
    }

    public void doLogout() {
        _loggedIn = false;
        EventBus.post(new LoginStatusChangeEvent());
    }
}
