package com.miladex.base;

import android.app.Application;
import android.content.Context;

/**
 * The application of the older code: the static context the app's classes reach.
 */
public class VApplication extends Application {
    private static VApplication _instance;

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
    }

    public static Context context() {
        return _instance;
    }

    public static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
