/*
 * Scrolls the breadcrumb bar to its right end once the bar has been laid out with a new segment.
 * The listener unregisters itself before scrolling, so each registration runs only once.
 */
package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cn.norvavio.pdf.document.common.view.BouncyHorizontalScrollView;

class ScrollToEndListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhoneDocumentActivity activity;
    final LinearLayout layout;
    final BouncyHorizontalScrollView scrollView;

    ScrollToEndListener(PhoneDocumentActivity activity, LinearLayout layout, BouncyHorizontalScrollView scrollView) {
        this.activity = activity;
        this.layout = layout;
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(
                this);
        // Scrolling to the layout's full width brings the rightmost segment, the current folder,
        // into view.
        scrollView.scrollTo(layout.getWidth(), 0);
    }
}
