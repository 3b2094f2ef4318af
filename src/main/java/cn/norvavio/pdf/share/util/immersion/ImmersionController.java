package cn.norvavio.pdf.share.util.immersion;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and hides the system bars (status and navigation bar) over a full-screen page view, and
 * tells its listeners when the system bars change by themselves (e.g. the user swipes them in) and
 * when the content view's size has settled after a change.
 */
public class ImmersionController implements View.OnSystemUiVisibilityChangeListener, View.OnLayoutChangeListener {

    public interface ImmersionListener {
        /**
         * The system bars were shown (true) or hidden (false) by the system, not by show or hide.
         */
        void onVisibilityChanged(boolean visible);

        /**
         * The content view kept this width and height for SETTLE_DELAY ms after a size change.
         */
        void onSizeSettled(int width, int height);
    }

    private static final int HIDE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE;

    private static final long SETTLE_DELAY = 100;

    private final List<ImmersionListener> listeners = new ArrayList<>();
    private final View decorView;
    private final View contentView;
    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            for (ImmersionListener listener : new ArrayList<>(listeners)) {
                listener.onSizeSettled(contentView.getWidth(), contentView.getHeight());
            }
        }
    };

    /**
     * Whether the bars are shown, as last set by show/hide or reported by the system.
     */
    private boolean barsVisible = true;

    public ImmersionController(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        contentView = decorView.findViewById(android.R.id.content);
        decorView.setOnSystemUiVisibilityChangeListener(this);
        contentView.addOnLayoutChangeListener(this);
    }

    public void addListener(ImmersionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImmersionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Shows the system bars.
     */
    public void show() {
        barsVisible = true;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~HIDE_FLAGS);
    }

    /**
     * Hides the system bars; a swipe from the screen edge brings them back.
     */
    public void hide() {
        barsVisible = false;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | HIDE_FLAGS);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        boolean visible = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
        // Changes asked for by show and hide are already known; only the others are passed on.
        if (visible == barsVisible) {
            return;
        }
        barsVisible = visible;
        for (ImmersionListener listener : new ArrayList<>(listeners)) {
            listener.onVisibilityChanged(visible);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        contentView.removeCallbacks(settleTask);
        contentView.postDelayed(settleTask, SETTLE_DELAY);
    }
}
