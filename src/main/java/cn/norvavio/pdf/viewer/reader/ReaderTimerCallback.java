/*
 * Page state listener that shows the loading dialog and schedules the view's idle runnable 30000
 * ms later when a page shows. When a page hides it dismisses the dialog and cancels the view's
 * idle timer.
 */
package cn.norvavio.pdf.viewer.reader;

import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.viewer.common.dialog.LoadingDialogHelper;
import cn.norvavio.pdf.viewer.reader.touch.ReaderCallback;

class ReaderTimerCallback implements ReaderCallback.PageStateListener {
    final PDFRenderView logic;

    ReaderTimerCallback(PDFRenderView pDFRenderView_Logic) {
        this.logic = pDFRenderView_Logic;
    }

    @Override
    public void onPageShow(int index) {
        LoadingDialogHelper.show();
        ThreadUtil.getInstance().postDelayed(this.logic.idleRunnable, 30000L);
    }

    @Override
    public void onPageHide(int index) {
        LoadingDialogHelper.dismiss();
        this.logic.idleTimer.cancel();
    }
}
