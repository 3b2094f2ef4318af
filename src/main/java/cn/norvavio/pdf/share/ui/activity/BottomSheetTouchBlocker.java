/*
 * Touch listener that consumes every event on the view it is set on by returning true, so touches
 * do not pass through to what lies beneath.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class BottomSheetTouchBlocker implements View.OnTouchListener {
    final BaseBottomSheetActivity activity;

    BottomSheetTouchBlocker(final BaseBottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
