/*
 * Reacts to the info dialog's bottom sheet movement. A swipe to hidden dismisses the dialog, and
 * sliding moves both arrows to follow the sheet.
 */
package cn.norvavio.pdf.viewer.annotation.info;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final AnnotationInfoDialog dialog;

    SheetCallback(AnnotationInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NonNull View view, int i) {
        if (i == BottomSheetBehavior.STATE_HIDDEN) {
            // Set back to collapsed after dismissing so the behaviour is not left in the hidden
            // state.
            this.dialog.dialog.dismiss();
            this.dialog.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    // Keeps the navigation arrows centred in the visible part of the sheet
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        float translationY;
        // Negative offsets run from collapsed (0) to hidden (-1). With peek 600 and full 900, -1
        // gives -450, 0 gives -150, and 1 (expanded) gives 0.
        if (slideOffset < 0) {
            translationY = this.dialog.peekHeight * slideOffset / 2 - (this.dialog.fullHeight - this.dialog.peekHeight) / 2;
        } else {
            translationY = (this.dialog.fullHeight - this.dialog.peekHeight) * slideOffset / 2 - (this.dialog.fullHeight - this.dialog.peekHeight) / 2;
        }
        this.dialog.binding.previousButton.setTranslationY(translationY);
        this.dialog.binding.nextButton.setTranslationY(translationY);
    }
}
