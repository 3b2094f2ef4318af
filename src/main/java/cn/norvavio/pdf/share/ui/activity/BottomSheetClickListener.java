/*
 * Click handler that closes the bottom sheet through dismissSheet(false) whenever the view it is
 * attached to is clicked.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class BottomSheetClickListener extends ViewClickListener {
    final BaseBottomSheetActivity activity;

    BottomSheetClickListener(final BaseBottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View v) {
        activity.dismissSheet(false);
    }
}
