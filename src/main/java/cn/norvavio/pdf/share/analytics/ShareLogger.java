package cn.norvavio.pdf.share.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.norvavio.pdf.share.BaseApplication;

import java.util.Locale;

/**
 * Static helpers for logging analytics events by name, with an optional label, parameter or
 * bundle.
 */
public class ShareLogger {

    public static boolean enabled;

    public static void init(Context context, boolean enable) {
        enabled = enable;
    }

    public static void log(String event, String label) {

    }

    public static void log(String event, String paramName, String paramValue) {

    }

    public static void log(String event, String paramName, int paramValue) {

    }

    public static void log(String event, Bundle params) {

    }


    /**
     * Formats with the device's default locale; an unknown resource id throws.
     */
    public static String getString(int resId, Object... args) {
        return String.format(Locale.getDefault(), BaseApplication.getInstance().getResources().getString(resId),
                args);
    }

    /**
     * The cast selects the Bundle overload, since a bare null would match both two-argument String
     * and Bundle versions.
     */
    public static void log(String event) {
        log(event, (Bundle)null);
    }

    private static boolean isEnabled() {
        return true;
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
