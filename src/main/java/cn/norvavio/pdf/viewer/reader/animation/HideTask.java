/*
 * A delayed job that starts the indicator's fade-out once 700 ms have passed since the last show,
 * then tells the indicator's listener.
 */
package cn.norvavio.pdf.viewer.reader.animation;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

class HideTask implements Runnable {

    final PageIndicator owner;

    HideTask(PageIndicator fastScroller) {
        owner = fastScroller;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        owner.hidePending = false;
        long sleepTime = 500 + 200;
        // If the indicator was shown 300 ms ago, timeDiff is 300, so the task reposts itself for
        // the remaining 400 ms and sets hidePending again so that show posts no second copy.
        long timeDiff = Math.abs(SystemClock.uptimeMillis() - owner.lastShowTime);
        if (timeDiff < sleepTime) {
            owner.handler.postDelayed(this, sleepTime - timeDiff);
            owner.hidePending = true;
            return;
        }

        owner.fadeAnimation.start(AnimationUtils.currentAnimationTimeMillis());
        if (owner.listener != null) {
            owner.listener.onHidden();
        }
    }
}
