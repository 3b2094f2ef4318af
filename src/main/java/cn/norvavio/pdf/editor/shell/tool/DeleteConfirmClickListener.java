/*
 * Positive-button handler of the delete dialog: it sets deleteConfirmed before starting deletion,
 * so the dismiss listener, which also runs as the dialog closes, does not restore the sheet.
 */
package cn.norvavio.pdf.editor.shell.tool;

import android.content.DialogInterface;

import cn.norvavio.pdf.share.analytics.ShareTracker;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    private final EditorToolBottomActivity activity;

    DeleteConfirmClickListener(EditorToolBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteConfirmed = true;
        activity.deleteBlankPages();
        ShareTracker.getInstance().reportEvent(184);
    }
}
