/*
 * Shows a long toast with the creation-failure message and moves the sheet to state 5;
 * showCreateFailed runs it on the UI thread after a failed save.
 */
package cn.norvavio.pdf.editor.shell.newpage;

import android.view.View;

import cn.norvavio.pdf.share.util.ToastUtil;

class ShowCreateFailRunnable implements Runnable {
    final NewPdfPageBottomActivity activity;
    final View view;

    ShowCreateFailRunnable(NewPdfPageBottomActivity activity2, View view2) {
        this.activity = activity2;
        this.view = view2;
    }

    @Override
    public void run() {
        ToastUtil.showLong(this.view.getContext(), "新建文档失败");
        this.activity.setSheetState(5, true);
    }
}
