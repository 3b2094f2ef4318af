/*
 * Wraps the activity's finish() in a Runnable, so the finish can be posted to run later instead of
 * happening at once.
 */
package cn.norvavio.pdf.share.ui.activity;

class FinishRunnable implements Runnable {
    final BaseBottomSheetActivity activity;

    FinishRunnable(BaseBottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
