/*
 * Handles a tap on the rename row by opening the activity's rename dialog for the source file,
 * using the tapped view's context.
 */
package cn.norvavio.pdf.document.shares;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class RenameClickListener extends ViewClickListener {
    final ShareActionActivity activity;

    RenameClickListener(ShareActionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View view) {
        activity.showRenameDialog(view.getContext(), activity.sourceFile);
    }
}
