/*
 * Click handler for the delete-blank-page entry: it opens the activity's confirmation dialog and
 * then calls setSheetState(5, false) on the bottom sheet.
 */
package cn.norvavio.pdf.editor.shell.tool;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class DeleteBlankPageClickListener extends ViewClickListener {
    private final EditorToolBottomActivity activity;

    DeleteBlankPageClickListener(EditorToolBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View v) {
        activity.showDeleteDialog();
        activity.setSheetState(5, false);
    }
}
