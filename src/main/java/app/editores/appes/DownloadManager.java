/*
 * Queues model downloads onto one shared background thread, so at most one ModelDownloadTask runs
 * at a time, in the order start was called. getInstance builds the single instance lazily with
 * double-checked locking. start hands each request to that thread, and the task calls its callback
 * there rather than on the caller's thread.
 */
package app.editores.appes;

import android.content.Context;

import app.model.pdfs.apps.ModelInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs model downloads one after another on a background thread.
 */
public class DownloadManager {
    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance published by
     * another thread.
     */
    private static volatile DownloadManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    // The application context is kept when there is one. The first caller's
                    // context wins and later contexts are ignored.
                    instance = new DownloadManager(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public void start(final ModelInfo modelInfo, final ModelCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new ModelDownloadTask(context, modelInfo, callback).execute();
            }
        });
    }
}
