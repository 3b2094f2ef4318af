/*
 * Applies the orientation last stored by setRequestedOrientation, reading the field when it runs
 * so that the latest value is used.
 */
package cn.norvavio.pdf.share.ui.activity;

class OrientationRunnable implements Runnable {
    final OrientationActivity activity;

    OrientationRunnable(final OrientationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyRequestedOrientation(activity.requestedOrientation);
    }
}
