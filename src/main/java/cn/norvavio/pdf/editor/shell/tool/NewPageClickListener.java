/*
 * Click handler for the new-blank-page entry: it inserts a page through the activity, then reports
 * an event and shows a success toast when insertBlankPage returns true, or a failure toast
 * otherwise, and dismisses the sheet with false in both cases.
 */
package cn.norvavio.pdf.editor.shell.tool;

import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.util.ToastUtil;

class NewPageClickListener extends ViewClickListener {
    private final EditorToolBottomActivity activity;

    NewPageClickListener(EditorToolBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onViewClick(View v) {
        if (activity.insertBlankPage()) {
            ShareTracker.getInstance().reportEvent(183);
            ToastUtil.showLong(v.getContext(), R.string.pdf_editor_tool_new_success);
        } else {
            ToastUtil.showLong(v.getContext(), R.string.pdf_editor_tool_new_fail);
        }
        activity.dismissSheet(false);
    }
}
