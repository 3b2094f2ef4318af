/*
 * A gate in front of StatManager for event logging. Every log overload that reaches StatManager
 * returns at once unless enabled is true, and otherwise passes the event name and its parameters
 * to StatManager.onEvent. The many logX and logEvent methods are aliases that forward to one of
 * the log overloads. format and getString build text from string resources using the default
 * locale.
 */
package cn.norvavio.pdf.share.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.norvavio.pdf.share.BaseApplication;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShareLogger {

    /**
     * Public and static, so any code can switch logging on or off without calling init; it starts
     * as false.
     */
    public static boolean enabled;

    public static void init(Context context, boolean enable) {
        // context is not used; only the flag is stored.
        enabled = enable;
    }

    public static void log(String event, String label) {
        if (!isEnabled()) return;
        // Sends the label under the fixed parameter name "label".
        StatManager.onEvent(event, "label", label);
    }

    public static void log(String event, String paramName, String paramValue) {
        if (!isEnabled()) return;
        StatManager.onEvent(event, paramName, paramValue);
    }

    /** paramValue is a string resource id. */
    public static void log(String event, String paramName, int paramValue) {
        if (!isEnabled()) return;
        StatManager.onEvent(event, paramName, paramValue);
    }

    /** Each entry of params becomes one event parameter; null params log the name alone. */
    public static void log(String event, Bundle params) {
        if (!isEnabled()) return;
        // Each value is turned into text with String.valueOf, so a null value becomes the text
        // "null" and numbers become their decimal form.
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        if (params != null) {
            for (String key : params.keySet()) {
                entries.add(new AbstractMap.SimpleEntry<>(key, String.valueOf(params.get(key))));
            }
        }
        // With no entries the event is still sent, carrying only its name.
        StatManager.onEvent(event, entries.toArray(new Map.Entry[0]));
    }


    public static String getString(int resId, Object... args) {
        // Formats with the default locale, so digits and separators follow the device setting; the
        // pattern is read from the application instance's resources.
        return String.format(Locale.getDefault(), BaseApplication.getInstance().getResources().getString(resId),
                args);
    }

    public static void log(String event) {
        // The cast selects the Bundle overload, since a bare null would match both the String and
        // Bundle versions.
        log(event, (Bundle)null);
    }

    private static boolean isEnabled() {
        return enabled;
    }

    public static void log(Context context, boolean result) {

    }

    public static void log(Activity activity, String label) {

    }

    public static void log(Activity activity, String event, String label) {

    }

    public static String format(int resId, Object... args) {
        return getString(resId, args);
    }

    public static void logEvent(String event, String paramName, String paramValue) {
        log(event, paramName, paramValue);
    }

    public static void logEvent(String event, String paramName, int paramValue) {
        log(event, paramName, paramValue);
    }

    public static void logEvent(String event, Bundle params) {
        log(event, params);
    }

    public static void logEvent(Activity activity, String label) {
        log(activity, label);
    }

    public static void logClick(String event, String paramName, int paramValue) {
        log(event, paramName, paramValue);
    }

    public static void logEntrance(String event, String paramName, int paramValue) {
        log(event, paramName, paramValue);
    }

    public static void logEventRes(String event, String paramName, int paramValue) {
        log(event, paramName, paramValue);
    }

    public static void logResourceEvent(String event, String paramName, int paramValue) {
        log(event, paramName, paramValue);
    }

    public static void logEventLabel(String event, String paramName, String paramValue) {
        log(event, paramName, paramValue);
    }

    public static void logEventText(String event, String paramName, String paramValue) {
        log(event, paramName, paramValue);
    }

    public static void logLabelEvent(String event, String paramName, String paramValue) {
        log(event, paramName, paramValue);
    }

    public static void logPageView(Activity activity, String label) {
        log(activity, label);
    }

    public static void logScreen(Activity activity, String label) {
        log(activity, label);
    }
}
