/*
 * Posted with a six-second delay by FloatTipsActivity; running it calls that activity's
 * hideIfNeeded.
 */
package com.ralvalor.officeviewer.pdfreader.hometips;

class AutoHideRunnable implements Runnable {
    final FloatTipsActivity activity;

    AutoHideRunnable(FloatTipsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.hideIfNeeded();
    }
}
