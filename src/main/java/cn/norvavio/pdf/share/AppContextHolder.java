package cn.norvavio.pdf.share;

import android.content.Context;

/**
 * Keeps the application context for code that has none of its own. Set once from
 * BaseApplication.onCreate.
 */
public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {
    }

    public static void init(Context app) {
        context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
    }
}
