/*
 * Reruns ScreenInfo.init on its stored activity; ScreenInfo posts it to retry failed screen
 * measurement.
 */
package cn.norvavio.pdf.share;

import android.app.Activity;

final class ActivityInitTask implements Runnable {
    final Activity activity;

    ActivityInitTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenInfo.init(activity);
    }
}
