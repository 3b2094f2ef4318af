package cn.norvavio.pdf.share.service.init;

import android.content.Context;

/**
 * Registry of the app-wide services of the modules, set up once from MyApplication with the
 * application context. No module of this build registers a service at start.
 */
public final class ServiceRegistry {
    private static Context appContext;

    private ServiceRegistry() {
    }

    public static synchronized void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
