/*
 * Handles taps on the filter sheet's outside area. The sheet is dismissed as cancelled unless it
 * is currently collapsed, in which case the tap is ignored.
 */
package cn.norvavio.pdf.document.label.labelFilter;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class DismissClickListener extends ViewClickListener {
    final LabelFilterActivity activity;

    DismissClickListener(LabelFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View v) {
        if (activity.getSheetState() != BottomSheetBehavior.STATE_COLLAPSED) {
            activity.dismissSheet(false);
        }
    }
}
