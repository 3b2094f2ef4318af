// Stand-in for the statistics SDK's logger (com.velberia.support.stat.utils), which is not served.
// Writes to the Android log; "{}" in a message takes the next argument.
package com.velberia.support.stat.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "StatSdk";

    private LogUtil() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        StringBuilder sb = new StringBuilder(format.length() + 16);
        int from = 0;
        int arg = 0;
        int at;
        while (arg < args.length && (at = format.indexOf("{}", from)) >= 0) {
            sb.append(format, from, at).append(args[arg++]);
            from = at + 2;
        }
        sb.append(format.substring(from));
        return sb.toString();
    }
}
