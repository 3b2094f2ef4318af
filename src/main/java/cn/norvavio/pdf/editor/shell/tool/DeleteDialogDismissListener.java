/*
 * Runs whenever the delete dialog closes; only when the user did not confirm, as with cancel, does
 * it call setSheetState(5, true) to bring the sheet back.
 */
package cn.norvavio.pdf.editor.shell.tool;

import android.content.DialogInterface;

class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {
    private final EditorToolBottomActivity activity;

    DeleteDialogDismissListener(EditorToolBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.deleteConfirmed) {
            activity.setSheetState(5, true);
        }
    }
}
