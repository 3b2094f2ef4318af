/*
 * Connects the clear-recent-record dialog to the activity. The checkbox state is stored in the
 * activity's deleteSourceFile flag. Confirm logs the event, removes the file's record, deletes the
 * file too if the flag is set, then schedules a refresh; cancel only dismisses and refreshes.
 */
package cn.norvavio.pdf.document.shares;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.share.analytics.ShareLogger;

import java.io.File;

class DeleteRecordDialogCallback implements DeleteRecordDialog.DeleteRecordDialogListener {
    final ShareActionActivity activity;
    final File file;
    final DeleteRecordDialog dialog;

    DeleteRecordDialogCallback(ShareActionActivity activity, File file, DeleteRecordDialog dialog) {
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onDeleteFileToggled(boolean enabled) {
        activity.deleteSourceFile = enabled;
    }

    @Override
    public void onConfirm() {
        ShareLogger.log("app_frame", "clearList", R.string.als_recent_doc_clear);

        FileOpener.notifyFileDeleted(file);

        dialog.dismiss();
        // This flag is the one written by onDeleteFileToggled. If the checkbox was never touched,
        // it keeps its prior value, which is false unless an earlier toggle in this activity set
        // it.
        if (activity.deleteSourceFile) {
            activity.deleteRecursively(file);
            if (activity.isFromMain()) {
                ShareLogger.log("app_frame", "deleteDoc", cn.norvavio.pdf.share.R.string.als_delete_recent);
            }
        }
        activity.refreshAfterDelay();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.refreshAfterDelay();
    }
}
