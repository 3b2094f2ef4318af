package cn.norvavio.pdf.share.service.init;

import android.content.Context;

/**
 * Starts the services of ServiceRegistry after MyApplication set it up; runs once per process.
 * No service is registered in this build, so there is nothing to start yet.
 */
public final class ServiceInitializer {
    private static boolean initialized;

    private ServiceInitializer() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }
}
