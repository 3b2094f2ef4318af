package pdfs.apps.common.util.concurrent;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared background pool for short jobs (page loading, rendering, saving, printing, and
 * AsyncTasks that should not wait in the serial queue).
 * The pool is created on first use; after shutdown a later call creates a new one.
 *
 * Canonical home of TaskExecutor: the imports under pdfs.apps.base.util.task,
 * pdfs.apps.base.util.concurrent, pdfs.apps.lib.util.thread, ... point here.
 */
public final class TaskExecutor {
    private static ExecutorService executor;

    private TaskExecutor() {
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool(new WorkerFactory());
        }
        return executor;
    }

    public static Future<?> submit(Runnable task) {
        return getExecutor().submit(task);
    }

    public static void execute(Runnable task) {
        getExecutor().execute(task);
    }

    /** Runs the AsyncTask's background part on the shared pool instead of its serial executor. */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(getExecutor(), params);
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    private static final class WorkerFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskExecutor-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
