/*
 * Re-enables the share activity's actions by calling setActionEnabled(true) when run.
 */
package cn.norvavio.pdf.share.ui.activity;

class DelayedRunnable implements Runnable {
    final BaseShareActionActivity activity;

    DelayedRunnable(BaseShareActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setActionEnabled(true);
    }
}
