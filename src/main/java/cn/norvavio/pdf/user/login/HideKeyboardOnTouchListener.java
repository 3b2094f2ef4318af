/*
 * Hides the soft keyboard of the login activity whenever the view it is set on is touched.
 */
package cn.norvavio.pdf.user.login;

import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.share.util.ScreenUtil;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final WPSCloudLogInActivity activity;

    HideKeyboardOnTouchListener(WPSCloudLogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ScreenUtil.hideSoftInput(activity);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // after the keyboard is hidden.
        return false;
    }

}
