package cn.norvavio.pdf.share.init.task;

import pdfs.apps.common.util.concurrent.TaskExecutor;

/**
 * Start-up work of the shared module that must not block the first screen. It runs once per
 * process; later calls do nothing.
 */
public final class StartupInitializer {
    private static boolean started;

    private StartupInitializer() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // Creates the shared background pool now, so the first screen's tasks need not wait.
        TaskExecutor.getExecutor();
    }
}
