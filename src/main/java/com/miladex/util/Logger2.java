/*
 * Each method passes straight to the matching VLog call, so its lines also reach the user log;
 * only debug and info take format arguments.
 */
package com.miladex.util;

import com.miladex.base.BuildFlags;

/**
 * The newer code's logger; it writes through VLog, so both land in the same log.
 */
public class Logger2 {

    public static boolean isDebug() {
        return BuildFlags.DEBUG;
    }

    public static void debug(String msg) {
        VLog.d(msg);
    }

    public static void debug(String fmt, Object... args) {
        VLog.d(fmt, args);
    }

    public static void info(String msg) {
        VLog.i(msg);
    }

    public static void info(String fmt, Object... args) {
        VLog.i(fmt, args);
    }

    public static void warn(String msg) {
        VLog.w(msg);
    }

    public static void error(String msg) {
        VLog.e(msg);
    }

    /**
     * Writes at debug level under the caller's tag instead of VLog's own, in logcat and the user
     * log alike.
     */
    public static void logWithTag(String tag, String msg) {
        VLog.log(android.util.Log.DEBUG, tag, msg);
    }
}
