package org.webrtc.videoengineapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native video/XMPP engine's Java wrapper, a device library that is not
 * available here. It records the commands it is sent, holds the callback it is handed (through
 * which the engine's events reach the app), and knows no values of its own: GetByCommand gives
 * nothing, so no valid date range either.
 */
public class ViEAndroidJavaAPIPlayFile {
    private static ViEAndroidJavaAPIPlayFile _instance;

    private final Context _app;
    private final List<String> _sent = new ArrayList<>();
    private IViEAndroidCallback _callback;

    private ViEAndroidJavaAPIPlayFile(Context app) {
        _app = app;
    }

    /** One engine per application. */
    public static synchronized ViEAndroidJavaAPIPlayFile get(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (_instance == null || _instance._app != app) {
            _instance = new ViEAndroidJavaAPIPlayFile(app);
        }
        return _instance;
    }

    public void SetCallback(IViEAndroidCallback callback) {
        _callback = callback;
    }

    public IViEAndroidCallback GetCallback() {
        return _callback;
    }

    public synchronized int SendCommand(String cmd) {
        _sent.add(cmd);
        return 0;
    }

    /** The commands sent so far, oldest first. */
    public synchronized List<String> GetSentCommands() {
        return new ArrayList<>(_sent);
    }

    public String GetByCommand(String key) {
        return "";
    }
}
