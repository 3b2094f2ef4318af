package cn.norvavio.pdf.viewer.common.task;

import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * Runs reader work on the main thread. pause() drops the work still queued, so none of it runs
 * against a paused screen; work posted afterwards runs as usual.
 * <p>
 * Also imported as cn.norvavio.pdf.viewer.core.executor.UiExecutor; common.task is the package
 * most callers import.
 */
public class UiExecutor extends ReaderComponent {
    private static UiExecutor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UiExecutor getInstance() {
        if (instance == null) {
            instance = new UiExecutor();
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    /**
     * Runs the task at once when called on the main thread, otherwise posts it.
     */
    public void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetach() {
        handler.removeCallbacksAndMessages(null);
    }
}
