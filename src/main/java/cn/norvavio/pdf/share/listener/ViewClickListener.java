package cn.norvavio.pdf.share.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second click arriving within 500 ms of the last handled one, so
 * a double tap does not open a screen or start an action twice.
 *
 * Canonical home of ViewClickListener: the imports under share.common point here.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
