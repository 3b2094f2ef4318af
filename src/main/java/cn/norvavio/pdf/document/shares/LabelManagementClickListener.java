/*
 * Handles a tap on the label row, which is added only when labels are enabled in the PDF app type.
 * It passes the tapped view to the activity's labelManagementClick.
 */
package cn.norvavio.pdf.document.shares;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class LabelManagementClickListener extends ViewClickListener {
    final ShareActionActivity activity;

    LabelManagementClickListener(ShareActionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View v) {
        activity.labelManagementClick(v);
    }
}
