/*
 * Opens the share dialog route for the current document; BottomBarVM.onShareClicked posts it to
 * UiExecutor.
 */
package cn.norvavio.pdf.editor.shell.toolbar.bottombar;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.ui.activity.BaseShareActionActivity;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;

class ShareRunnable implements Runnable {

    final BottomBarVM vm;

    ShareRunnable(BottomBarVM vm) {
        this.vm = vm;
    }

    @Override
    public void run() {
        // The source path is read when the runnable runs, not when it is posted. It is passed with
        // two theme colors to BaseShareActionActivity.launch.
        String localPath = DocumentSession.getInstance().getSourcePath();
        BaseShareActionActivity.launch(vm.getActivity(),
                "/pdf/toolbar/ShareDialogActivity",
                localPath,
                ThemeUtil.getColor(R.styleable.reader_window_text_color),
                ThemeUtil.getColor(R.styleable.reader_window_lager_line_color));
    }
}
