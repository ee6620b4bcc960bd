package com.miladex.util;

/**
 * Reports caught exceptions to the log, with the place they were caught.
 */
public class ErrorReporter {

    public static void report(Exception e, String where) {
        VLog.e("report %s %s", where, android.util.Log.getStackTraceString(e));
    }
}
