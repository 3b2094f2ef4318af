/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager, and watches an activity's
 * layout to report keyboard height. Each call given a Context refreshes cachedInputMethodManager,
 * and a null Context falls back to the last cached one. KeyboardHeightWatcher waits 100 ms after
 * layouts before measuring, and SoftKeyboardResultReceiver runs its callback 100 ms after a hide
 * result.
 */
package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtil {
    /**
     * Height in px given to a panel that stands in for the keyboard before its real height is known.
     */
    public static int defaultKeyboardHeight = 900;
    private static InputMethodManager cachedInputMethodManager;

    /**
     * Until some call passes a context, a null context yields null here.
     */
    public static InputMethodManager getInputMethodManager(Context context) {
        if (null == context) {
            return cachedInputMethodManager;
        }

        cachedInputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        return cachedInputMethodManager;
    }

    /**
     * 显示键盘
     *
     * @param targetView 接收键盘输入的view
     */
    public static boolean showSoftInput(View targetView) {
        if (targetView == null) {
            return false;
        }

        InputMethodManager ipm = getInputMethodManager(targetView.getContext());

        if (DeviceUtil.needsInputRestart()) {
            ipm.restartInput(targetView);
        }

        // Focus is requested before showSoftInput, so the keyboard is asked for on a focused view.
        // The result is false if the manager is null or refuses.
        if (!targetView.isFocused()) {
            targetView.requestFocus();
        }

        return ipm != null && ipm.showSoftInput(targetView, 0);
    }

    public static boolean showSoftKeyboard(View targetView) {
        return showSoftInput(targetView);
    }

    /**
     * Gives targetView the focus, then toggles the keyboard as toggleSoftInput does.
     */
    public static void toggleSoftInput2(View targetView) {
        if (targetView == null) {
            return;
        }

        if (!targetView.isFocused()) {
            targetView.requestFocus();
        }
        toggleSoftInput(targetView);
    }

    public static void toggleSoftInput(View targetView) {
        if (targetView == null) {
            return;
        }

        toggleSoftInput(targetView.getContext());
    }

    /**
     * HIDE_NOT_ALWAYS asks the system not to hide a keyboard that was forced open.
     */
    public static void toggleSoftInput(Context context) {
        getInputMethodManager(context).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param windowToken
     * @param resultReceiver
     * @return 键盘是否隐藏成功
     */
    public static boolean hideSoftInput(Context context, IBinder windowToken, ResultReceiver resultReceiver) {
        InputMethodManager ipm = getInputMethodManager(context);
        // The hide outcome can reach resultReceiver; the result is false when no manager is
        // available.
        return ipm != null && ipm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS, resultReceiver);
    }

    public static boolean hideSoftInput(View targetView) {
        if (targetView == null) {
            return false;
        }

        return hideSoftInput(targetView.getContext(), targetView.getWindowToken(), null);
    }

    public static boolean hideSoftKeyboard(View targetView) {
        return hideSoftInput(targetView);
    }

    /**
     * Reports keyboard height changes in an activity through KeyboardHeightListener. create
     * registers it as a global layout listener on android.R.id.content and then sets the listener.
     * release unregisters it and drops the listener.
     */
    public static class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Starts at 0, so a first reading of 0 is not reported.
         */
        int lastKeyboardHeight;
        int threshold;
        private KeyboardHeightListener listener;
        private View contentView;
        private Runnable layoutCheck = new LayoutCheckTask(this);


        private KeyboardHeightWatcher(Activity activity) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            contentView = decorView.findViewById(android.R.id.content);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            // Heights at or below this threshold count as a hidden keyboard.
            threshold = DensityUtil.getKeyboardThreshold(contentView.getContext());
        }

        final void dispatchHeightChange() {
            if (null == listener) {
                return;
            }

            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            // Height is the content view's height minus the visible frame's bottom. With height
            // 2000 and bottom 1200 this gives 800, which calls onHeightChanged(800) when above
            // threshold; a second reading of 800 sends nothing.
            int currentKeyboardHeight = contentView.getHeight() - rect.bottom;
            if (lastKeyboardHeight == currentKeyboardHeight) {
                return;
            }

            lastKeyboardHeight = currentKeyboardHeight;
            if (currentKeyboardHeight <= threshold) {
                listener.onKeyboardHidden();
            } else {
                listener.onHeightChanged(currentKeyboardHeight);
            }
        }

        @Override
        public void onGlobalLayout() {
            if (null == listener) {
                return;
            }

            // Removing the pending check before posting it again means a burst of layouts within
            // 100 ms leads to one measurement, after the last of them.
            contentView.removeCallbacks(layoutCheck);
            contentView.postDelayed(layoutCheck, 100);
        }

        private void setListener(KeyboardHeightListener listener) {
            this.listener = listener;
        }

        public void release() {
            if (null != contentView) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // A check already posted still runs after release, but it returns at once because
            // listener is null.
            listener = null;
        }

        public static KeyboardHeightWatcher create(Activity activity, KeyboardHeightListener listener) {
            KeyboardHeightWatcher initialWatcher = new KeyboardHeightWatcher(activity);
            initialWatcher.setListener(listener);
            return initialWatcher;
        }

        public interface KeyboardHeightListener {
            void onHeightChanged(int newHeight);
            void onKeyboardHidden();
        }
    }

    /**
     * Posts the callback 100 ms after a result arrives. handler and callback are package fields
     * set after construction, and handler must be set before any result arrives. With a null
     * Handler passed to super, onReceiveResult runs on the thread that delivers the result.
     */
    static final class SoftKeyboardResultReceiver extends ResultReceiver {
        Handler handler;
        Runnable callback;

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            handler.postDelayed(new ReceiverDispatchTask(this), 100);
        }

        protected SoftKeyboardResultReceiver() {
            super(null);
        }
    }
}
