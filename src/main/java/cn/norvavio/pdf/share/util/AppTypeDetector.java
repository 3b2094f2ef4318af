/*
 * Works out which of two app variants is running by checking the prefix of a name read from the
 * Context. getProcessName supplies the name, getAppType maps it to an AppType, and isEditor and
 * isPdf each compare against one value. Nothing is cached, so each call recomputes the name.
 */
package cn.norvavio.pdf.share.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class AppTypeDetector {
    public enum AppType {
        UNKNOWN, PDF, EDITOR;
    }

    public static AppType getAppType(Context context) {
        AppType appType = AppType.UNKNOWN;
        String processName = getProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            return appType;
        }

        // The prefixes are checked in order. A name that matches neither prefix stays UNKNOWN, and
        // so does an empty name.
        if (processName.startsWith("cn.norvavio.pdf")) {
            appType = AppType.PDF;
        } else if (processName.startsWith("com.ralvalor.officeviewer.pdfreader")) {
            appType = AppType.EDITOR;
        }

        return appType;
    }

    /**
     * Usually returns the package name. The running-process lookup is reached only when both
     * package-name sources are empty, and a null from those sources becomes an empty string.
     */
    public static String getProcessName(Context context) {
        String result = context.getPackageName();
        if (TextUtils.isEmpty(result)) {
            result = context.getApplicationInfo().packageName;
        }
        if (TextUtils.isEmpty(result)) {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }

        return (null == result) ? "" : result;
    }

    public static boolean isEditor(Context context) {
        return getAppType(context) == AppType.EDITOR;
    }

    public static boolean isPdf(Context context) {
        return getAppType(context) == AppType.PDF;
    }
}
