/*
 * Forwards bottom sheet state and slide callbacks to the activity, and ignores both once the
 * activity's finished flag is set. A hidden sheet also triggers dismissal when the activity is
 * cancelable outside. While the sheet slides below its peek position, a visible floating view is
 * pushed down in step with it.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import cn.norvavio.pdf.share.R;

class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    final BaseBottomSheetActivity activity;
    private View floatingView;

    BottomSheetStateListener(final BaseBottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (activity.finished.get()) {
            return;
        }
        if (newState == BottomSheetBehavior.STATE_HIDDEN && activity.isCancelableOutside()) {
            activity.dismissSheet(false);
        }
        activity.onStateChanged(bottomSheet, newState);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        if (activity.finished.get()) {
            return;
        }
        // The floating view is looked up lazily and cached; if it is not found, the lookup repeats
        // on each slide.
        if (floatingView == null) {
            floatingView = activity.findViewById(R.id.floating_bottom_sheet);
        }

        if (floatingView != null && floatingView.getVisibility() == View.VISIBLE && activity.isCancelable()) {
            if (slideOffset < 0) {
                // The library reports offsets from -1 (hidden) to 0 (collapsed) in this range. For
                // example, -0.5 with a peekHeight of 200 moves the floating view down by 100.
                float offset = Math.abs(slideOffset) * activity.peekHeight;
                floatingView.setTranslationY(offset);
            } else {
                floatingView.setTranslationY(0);
            }
        }

        activity.onSlide(bottomSheet, slideOffset);
    }
}
