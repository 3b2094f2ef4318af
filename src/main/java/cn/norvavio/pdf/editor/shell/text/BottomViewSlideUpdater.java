/*
 * On each frame, moves the bottom bar down by the animated fraction of its own height; at 0.5, a
 * 200-pixel bar sits 100 pixels lower.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Slides the bottom panel down (0 in place, 1 below its own height).
 */
class BottomViewSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final TextEditorFragment fragment;

    BottomViewSlideUpdater(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View bottom = fragment.getBottomBarView();
        if (bottom != null) {
            // The animator must produce Float values; the height is read again on every frame.
            bottom.setTranslationY((Float) animation.getAnimatedValue() * bottom.getHeight());
        }
    }
}
