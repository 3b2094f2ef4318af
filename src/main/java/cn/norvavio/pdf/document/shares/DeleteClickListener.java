/*
 * Handles a tap on the delete row by choosing a dialog. When the activity was opened from home, it
 * shows the clear-recent-record dialog; otherwise it shows the delete-file dialog. Both get the
 * activity's source file and the tapped view's context.
 */
package cn.norvavio.pdf.document.shares;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class DeleteClickListener extends ViewClickListener {
    final ShareActionActivity activity;

    DeleteClickListener(ShareActionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View view) {
        if (activity.fromHome) {
            activity.showClearRecentDialog(view.getContext(), activity.sourceFile);
        } else {
            activity.showDeleteDialog(view.getContext(), activity.sourceFile);
        }
    }
}
