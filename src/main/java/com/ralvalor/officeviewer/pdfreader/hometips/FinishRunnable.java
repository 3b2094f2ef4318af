/*
 * Passed to the tip view as its hide callback, so the activity finishes after the fade-out.
 */
package com.ralvalor.officeviewer.pdfreader.hometips;

class FinishRunnable implements Runnable {
    final FloatTipsActivity activity;

    FinishRunnable(FloatTipsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.finish();
    }
}
