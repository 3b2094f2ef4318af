/*
 * One-shot layout listener that runs after the dialog content is laid out. It raises the toggle
 * button and the input field to a minimum size taken from resources, then asks for another layout.
 */
package cn.norvavio.pdf.share.ui.dialog;

import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import cn.norvavio.pdf.share.R;

class ToggleSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PDFDialogBuilder builder;
    final boolean expandButton;

    ToggleSizeLayoutListener(PDFDialogBuilder builder, boolean expandButton) {
        this.builder = builder;
        this.expandButton = expandButton;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the size changes and requestLayout below don't trigger this listener
        // again on every later layout pass.
        this.builder.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int size = this.builder.getContext().getResources().getDimensionPixelSize(R.dimen.public_alert_toggle_min_size);
        if(this.expandButton) {
            ImageButton toggle = this.builder.getToggleButton();
            if(toggle != null) {
                toggle.setMinimumHeight(size);
                toggle.setMinimumWidth(size);
            }
        }

        this.builder.inputEditText.setMinimumHeight(size);
        this.builder.contentView.requestLayout();
    }
}
