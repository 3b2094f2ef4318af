/*
 * Base timing state for simple animations. start stamps the start time and clears the ended flag;
 * a subclass computes progress from startTime and duration and calls setEnded when done, which
 * notifies the OnEndListener. Ending is one-way: once ended, setEnded ignores further calls until
 * start resets it, so the listener fires at most once per run.
 */
package cn.norvavio.pdf.viewer.reader.animation;

import android.os.SystemClock;
import android.view.animation.Transformation;

public abstract class TimedAnimation {

    public interface OnEndListener {
        void onAnimationEnd();
    }

    protected int duration;
    protected long startTime;

    protected boolean ended;
    protected boolean reversed;

    protected Transformation transformation;
    protected OnEndListener listener;

    public TimedAnimation() {
        // Default length in ms, used when setDuration is not called.
        duration = 150;
        startTime = SystemClock.currentThreadTimeMillis();
        transformation = new Transformation();
    }

    public void setListener(OnEndListener listener) {
        this.listener = listener;
    }

    public Transformation getTransformation() {
        return this.transformation;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start(long initTime) {
        startTime = initTime;
        reversed = false;
        ended = false;

        // Resets the transformation so a restarted run does not carry over values from the
        // previous one.
        transformation.clear();
    }

    public void setEnded(boolean ended) {
        if (this.ended) {
            return;
        }

        // Calling setEnded(false) on a running animation leaves it running and notifies no one.
        this.ended = ended;
        if (this.ended) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }

    // Ends the animation at once; marks it as reversed only if it was still running.
    public void reverse() {
        this.reversed = !this.ended;
        setEnded(true);
    }

}
