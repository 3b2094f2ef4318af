/*
 * Presses back on the share activity that is reached through the cancel listener's owning click
 * listener, and is posted by CancelListener after a dialog is cancelled.
 */
package cn.norvavio.pdf.share.ui.activity;

class BackPressRunnable implements Runnable {
    final CancelListener cancelListener;

    BackPressRunnable(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void run() {
        cancelListener.owner.activity.onBackPressed();
    }
}
