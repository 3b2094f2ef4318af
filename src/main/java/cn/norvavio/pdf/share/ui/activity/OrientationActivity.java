/*
 * Tracks the screen orientation and notifies registered listeners twice for each change: at once
 * from onConfigurationChanged, and again after the decor view's next global layout. Each change is
 * also sent as a local broadcast that carries the new Configuration. setRequestedOrientation does
 * not apply anything itself. It stores the value and reposts OrientationRunnable, which later
 * hands it to the framework through applyRequestedOrientation.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewTreeObserver;

import cn.norvavio.pdf.share.util.ThreadUtil;

import java.util.Vector;

public class OrientationActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OrientationListener {
        void onOrientationLayout(final int orientation);

        void onOrientationChanged(final int orientation);
    }


    /**
     * Last known Configuration orientation, used as the baseline for detecting a change.
     */
    private int orientation;
    int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * Only non-null listeners are added; they stay until clearOrientationListeners is called.
     */
    private Vector<OrientationListener> orientationListeners = new Vector<>();


    private Runnable orientationRunnable = new OrientationRunnable(this);


    private void notifyOrientationLayout(int orientation) {
        for (OrientationListener orientationListener : orientationListeners) {
            orientationListener.onOrientationLayout(orientation);
        }
    }

    private void notifyOrientationChanged(int orientation) {
        for (OrientationListener orientationListener : orientationListeners) {
            orientationListener.onOrientationChanged(orientation);
        }
    }

    public void applyRequestedOrientation(int orientation) {
        // Goes straight to the framework and bypasses this class's delayed override.
        super.setRequestedOrientation(orientation);
    }


    public void clearOrientationListeners() {
        orientationListeners.clear();
    }

    public int readOrientation() {
        // Refreshes the cached baseline as well as returning it.
        orientation = getResources().getConfiguration().orientation;
        return orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The change test uses the stored value before it is updated below.
        boolean orientationChanged = orientation != newConfig.orientation;
        super.onConfigurationChanged(newConfig);

        if (orientationChanged) {
            orientation = newConfig.orientation;
            notifyOrientationChanged(orientation);
            if (getWindow() != null) {
                // Registered so listeners get a second call after the new layout; onGlobalLayout
                // removes it again, so it fires once per change.
                getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            // Other components can listen for the action "_ORIENTATION" through
            // LocalBroadcastManager and read the Configuration from the extra "configuration".
            Intent ocIntent = new Intent("_ORIENTATION");
            ocIntent.putExtra("configuration", newConfig);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(ocIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so a baseline exists before any configuration change is
        // compared against it.
        readOrientation();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGlobalLayout() {
        notifyOrientationLayout(orientation);
        if (getWindow() != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Cancelling the pending post first makes rapid calls collapse into one. For example,
        // calls at 0 and at 50 give a single apply at 150, using the second value.
        ThreadUtil.getInstance().removeCallbacks(orientationRunnable); // remove first
        this.requestedOrientation = requestedOrientation;
        ThreadUtil.getInstance().postDelayed(orientationRunnable, 100L);
    }

    public void addOrientationListener(OrientationListener listener) {
        if (listener != null) {
            orientationListeners.add(listener);
        }
    }
}
