/*
 * Each level call formats its text, if needed, with Locale.US. log then writes it to logcat and
 * appends a timestamped, tagged line to one shared buffer under its lock. getUserLog hands out a
 * copy of that buffer.
 */
package com.miladex.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's logger: every line goes to logcat and to the user log, which the support e-mail
 * attaches. The user log keeps its newest part only.
 */
public class VLog {
    static final String TAG = "Vie";
    /**
     * Counted in characters: 262144.
     */
    private static final int USER_LOG_MAX = 256 * 1024;
    private static final SimpleDateFormat TIME = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static final StringBuilder _userLog = new StringBuilder();

    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void d(String fmt, Object... args) {
        d(String.format(Locale.US, fmt, args));
    }

    public static void i(String msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void i(String fmt, Object... args) {
        i(String.format(Locale.US, fmt, args));
    }

    public static void w(String msg) {
        log(Log.WARN, TAG, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void e(String fmt, Object... args) {
        e(String.format(Locale.US, fmt, args));
    }

    static void log(int level, String tag, String msg) {
        // String.valueOf turns a null message into "null", which Log.println would not accept.
        Log.println(level, tag, String.valueOf(msg));
        synchronized (_userLog) {
            // Formatting inside the lock also keeps the shared SimpleDateFormat, which is not
            // thread-safe, to one thread at a time.
            _userLog.append(TIME.format(new Date())).append(' ').append(tag).append(": ").append(msg).append('\n');
            if (_userLog.length() > USER_LOG_MAX) {
                // Cuts from the front to keep the newest 262144 characters, possibly mid-line; at
                // a length of 262200 the first 56 go.
                _userLog.delete(0, _userLog.length() - USER_LOG_MAX);
            }
        }
    }

    public static StringBuilder getUserLog() {
        synchronized (_userLog) {
            return new StringBuilder(_userLog);
        }
    }
}
