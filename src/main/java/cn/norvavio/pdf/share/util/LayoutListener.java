/*
 * Forwards each global layout pass of the observed view tree to onLayoutChanged on its
 * KeyboardResizer.
 */
package cn.norvavio.pdf.share.util;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardResizer owner;

    LayoutListener(KeyboardResizer owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.onLayoutChanged();
    }
}
