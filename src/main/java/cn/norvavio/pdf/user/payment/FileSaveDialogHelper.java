/*
 * Asks, before an editor closes, whether to keep the edits. Leaving without saving reports onSaved
 * at once. Saving first passes through SubscriptionManager.showSubscribeDialog, which calls
 * SaveCallback.onSubscribed only for a subscriber. SaveCallback then runs itself on TaskExecutor,
 * writes the DocumentSession document over its source file, and posts onSaved or onSaveFailed
 * through ThreadUtil.
 */
package cn.norvavio.pdf.user.payment;

import android.content.DialogInterface;

import java.io.File;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import pdfs.apps.common.util.concurrent.TaskExecutor;

/**
 * Asks whether to keep the edits before leaving an editor. Saving them is a paid function: it
 * needs a subscription (SubscriptionManager); leaving without saving is free.
 */
public class FileSaveDialogHelper {

    /**
     * funcKey names the paid function the save belongs to ("fuc_textedit", "fuc_graphedit").
     */
    public static void showFileSaveDialog(final BaseFragmentActivity activity, final String funcKey, final FileSaveCallback callback) {
        // A null or finishing activity returns without a dialog and without any callback, so the
        // caller gets no answer in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new PDFDialogBuilder(activity)
                .setTitle(R.string.pdf_user_editor_save_dialog_title)
                .setMessage(R.string.pdf_user_editor_save_dialog_content)
                .setCancelable(true)
                .setNegativeButton(R.string.pdf_user_editor_save_dialog_away, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving also reports onSaved, so callers handle a save and a discard the
                        // same way.
                        callback.onSaved();
                    }
                })
                .setPositiveButton(R.string.pdf_user_editor_save_dialog_button_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A non-subscriber only sees the subscription page, and the callback is
                        // never called.
                        SubscriptionManager.getInstance().showSubscribeDialog(activity, new SaveCallback(callback));
                    }
                })
                .show();
    }

    /**
     * Writes the edited document over its source file off the main thread and reports on it.
     */
    static final class SaveCallback implements SubscriptionManager.SubscriptionCallback, Runnable {
        private final FileSaveCallback callback;

        SaveCallback(FileSaveCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSubscribed() {
            // TaskExecutor runs this object's run(), so the file write happens outside the thread
            // that called onSubscribed.
            TaskExecutor.execute(this);
        }

        @Override
        public void run() {
            PDFDocument document = DocumentSession.getInstance().getDocument();
            File source = DocumentSession.getInstance().getSourceFile();
            // A missing document or source file counts as a failed save. The short-circuit builds
            // a DocumentSaver only when both exist.
            final boolean saved = document != null && source != null
                    && new DocumentSaver(document, null).save(source.getAbsolutePath(), true);
            // The result is worked out on the worker, then posted so that the FileSaveCallback
            // runs through ThreadUtil and not on the executor.
            ThreadUtil.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (saved) {
                        callback.onSaved();
                    } else {
                        callback.onSaveFailed();
                    }
                }
            });
        }
    }
}
