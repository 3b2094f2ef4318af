/*
 * Writes Android log lines under one shared tag, letting each through only when the global level
 * reaches that call's threshold.
 */
package com.norvavio.mobile.modulepay.log;

import android.util.Log;

public class PayLog {
    public static int errorLevel = 1;
    public static int verboseLevel = 3;
    public static int defaultLevel = 4;

    /**
     * Default 4 passes both thresholds; setLevel(2) keeps only errors, and 0 silences both.
     */
    public static int level = defaultLevel;
    public static String tag = "PaySdk";

    public static void setLevel(int level) {
        PayLog.level = level;
    }

    public static void verbose(String msg) {
        if(level >= verboseLevel) {
            Log.v(tag, msg);
        }
    }

    public static void error(String msg) {
        if(level >= errorLevel) {
            Log.e(tag, msg);
        }
    }
}
