package cn.norvavio.pdf.picture.core.analytics;

import pdfs.apps.base.log.Logger;

/**
 * Usage events of the picture pages. No statistics are sent; events are only logged. Written once
 * here for both names the pages import (core.analytics, manager.statistics).
 */
public final class ActionTracker {
    private static final String TAG = "PictureAction";

    private ActionTracker() {
    }

    public static void track(int event) {
        Logger.debug(TAG, "event " + event);
    }

    public static void track(int event, String value) {
        Logger.debug(TAG, "event " + event + ": " + value);
    }

    public static void track(String page, String action) {
        Logger.debug(TAG, page + "/" + action);
    }

    public static void trackWithValue(int event, String value) {
        track(event, value);
    }

    public static void trackEvent(String page, String action) {
        track(page, action);
    }
}
