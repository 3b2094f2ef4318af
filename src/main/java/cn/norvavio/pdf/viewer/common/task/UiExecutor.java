package cn.norvavio.pdf.viewer.common.task;

import android.os.Handler;
import android.os.Looper;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * Runs reader work on the main thread. pause() drops the work still queued, so none of it runs
 * against a paused screen; work posted afterwards runs as usual. It also saves the open document
 * to another file (saveAs) off the main thread, telling its SaveListener on the main thread.
 * <p>
 * Also imported as cn.norvavio.pdf.viewer.core.executor.UiExecutor; common.task is the package
 * most callers import.
 */
public class UiExecutor extends ReaderComponent {
    /** The save could not write the file. */
    public static final int SAVE_FAILED_WRITE = 1;
    /** No document is open to save. */
    public static final int SAVE_FAILED_NO_DOCUMENT = 2;

    /**
     * Told on the main thread how a saveAs goes.
     */
    public interface SaveListener {
        void onSaveStart();

        void onSaveProgress(int progress);

        void onSaveFinished(String path);

        void onSaveFailed(int reason);

        /**
         * The save was cancelled; the target is left as the save left it.
         */
        void onSaveInterrupted();
    }

    private static UiExecutor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Save outcomes go through their own handler, so pause() does not drop them. */
    private final Handler saveHandler = new Handler(Looper.getMainLooper());
    private SaveListener saveListener;
    private volatile boolean saveCancelled;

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

    public void setSaveListener(SaveListener listener) {
        this.saveListener = listener;
    }

    /**
     * Saves the open document to path through the engine's DocumentSaver; keepSecurity keeps its
     * passwords and permissions. The listener set now hears the outcome.
     */
    public void saveAs(final String path, final boolean keepSecurity) {
        final SaveListener listener = saveListener;
        final PDFDocument document = DocumentSession.getInstance().getDocument();
        saveCancelled = false;
        if (listener != null) {
            listener.onSaveStart();
        }
        if (document == null) {
            if (listener != null) {
                listener.onSaveFailed(SAVE_FAILED_NO_DOCUMENT);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = new DocumentSaver(document, null).save(path, keepSecurity);
                saveHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (saveCancelled) {
                            listener.onSaveInterrupted();
                        } else if (saved) {
                            listener.onSaveProgress(100);
                            listener.onSaveFinished(path);
                        } else {
                            listener.onSaveFailed(SAVE_FAILED_WRITE);
                        }
                    }
                });
            }
        }, "reader-save").start();
    }

    /**
     * Cancels the save running: its listener hears onSaveInterrupted instead of the outcome.
     */
    public void cancel() {
        saveCancelled = true;
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetach() {
        handler.removeCallbacksAndMessages(null);
        saveListener = null;
    }
}
