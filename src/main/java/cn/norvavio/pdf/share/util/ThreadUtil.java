/*
 * Holds one eagerly built instance whose Handler is bound to the main Looper, so a task given to
 * post, postDelayed or the Handler from getHandler runs on the main thread whichever thread posts
 * it.
 */
package cn.norvavio.pdf.share.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread through one shared Handler.
 */
public final class ThreadUtil {

    private static final ThreadUtil INSTANCE = new ThreadUtil();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static ThreadUtil getInstance() {
        return INSTANCE;
    }

    public static Handler getHandler() {
        return INSTANCE.handler;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    /**
     * Same as removeCallbacks.
     */
    public void remove(Runnable task) {
        handler.removeCallbacks(task);
    }

    /**
     * Drops every task still waiting.
     */
    public void release() {
        // A null token makes removeCallbacksAndMessages empty the whole queue of this Handler,
        // including what other code posted through getHandler.
        handler.removeCallbacksAndMessages(null);
    }
}
