package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent (an analytics service; no served version has the
 * called onPageView). It keeps what it is given, in order: "event {params}", "end event",
 * "start", "end", "page".
 */
public final class FlurryAgent {
    private static final List<String> _log = new ArrayList<>();

    public static synchronized void onStartSession(Context ctx) {
        _log.add("start");
    }

    public static synchronized void onEndSession(Context ctx) {
        _log.add("end");
    }

    public static synchronized void onPageView() {
        _log.add("page");
    }

    public static synchronized void logEvent(String event, Map<String, String> params, boolean timed) {
        _log.add(event + " " + params);
    }

    public static synchronized void endTimedEvent(String event) {
        _log.add("end " + event);
    }

    public static synchronized List<String> getLog() {
        return new ArrayList<>(_log);
    }
}
