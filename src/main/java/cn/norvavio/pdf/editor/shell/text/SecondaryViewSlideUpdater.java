package cn.norvavio.pdf.editor.shell.text;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Slides the top bar with the fragment's enter/exit animation (-1 hidden above, 0 in place).
 */
class SecondaryViewSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final TextEditorFragment fragment;

    SecondaryViewSlideUpdater(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View top = fragment.getTopBarView();
        if (top != null) {
            top.setTranslationY((Float) animation.getAnimatedValue() * top.getHeight());
        }
    }
}
