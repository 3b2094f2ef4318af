/*
 * Runs on every global layout pass and measures how much of the window the soft keyboard covers.
 * It then scrolls the content view up just far enough to keep the monitored view above the
 * keyboard, or back to the top once the keyboard is gone.
 */
package cn.norvavio.pdf.user.login;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.norvavio.pdf.share.util.ScreenUtil;

class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WPSCloudLogInActivity activity;
    final View contentView;
    final View scrollTarget;

    KeyboardScrollListener(WPSCloudLogInActivity activity, View contentView, View scrollTarget) {
        this.activity = activity;
        this.contentView = contentView;
        this.scrollTarget = scrollTarget;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the visible area of the window.
        contentView.getWindowVisibleDisplayFrame(r);

        // The root view's height minus the bottom of the visible frame is the height hidden at the
        // bottom of the window.
        int heightDiff = contentView.getRootView().getHeight() - r.bottom;

        // a difference above 200px means the soft keyboard is showing
        if (heightDiff > 200) {
            // Example: root 2000 and visible bottom 1200 give 800. Content 1900 and target 1500
            // already leave 400 free, and a 60px status bar leaves 340, so the content scrolls up
            // by 340. A result of zero or less means the target already clears the keyboard, and
            // the scroll is left as it is.
            heightDiff = heightDiff - (contentView.getHeight() - scrollTarget.getHeight())
                    - ScreenUtil.getStatusBarHeight(contentView.getContext());
            if (heightDiff > 0) {
                contentView.scrollTo(0, heightDiff);
            }
        } else {
            contentView.scrollTo(0, 0);
        }
    }
}
