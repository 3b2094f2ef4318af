/*
 * Finishes the fragment activity when the PDF circle progress reports that it was cancelled.
 */
package cn.norvavio.pdf.share.ui.activity;

import cn.norvavio.pdf.share.ui.widgets.view.progress.PDFCircleProgress;

class PdfProgressListener implements PDFCircleProgress.ProgressListener {
    final BaseFragmentActivity activity;

    PdfProgressListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressCancelled() {
        activity.finish();
    }
}
