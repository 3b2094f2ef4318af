package cn.norvavio.pdf.share.util;

import android.content.Context;

/**
 * Holds the application context of the running app; set from MyApplication.
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context app) {
        context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
    }
}
