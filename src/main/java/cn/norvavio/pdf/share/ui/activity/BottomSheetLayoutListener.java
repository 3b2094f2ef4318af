/*
 * One-shot layout hook: after the sheet view's next global layout, it sets the activity's bottom
 * sheet behavior to state 4.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.view.ViewTreeObserver;

import cn.norvavio.pdf.share.R;

class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseBottomSheetActivity activity;

    BottomSheetLayoutListener(final BaseBottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes do not keep resetting the
        // sheet state.
        activity.findViewById(R.id.design_bottom_sheet).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.behavior.setState(4);
    }
}
