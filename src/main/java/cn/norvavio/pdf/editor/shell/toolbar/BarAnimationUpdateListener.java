/*
 * Per-frame listener for the show animation: each frame translates the bars by the animated value,
 * and on the first frame only it calls updateAttachedView(true); the updatedOnce flag limits that
 * call to one per animator.
 */
package cn.norvavio.pdf.editor.shell.toolbar;

import android.animation.ValueAnimator;

class BarAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseToolBarFragment fragment;
    boolean updatedOnce;

    BarAnimationUpdateListener(BaseToolBarFragment fragment) {
        this.fragment = fragment;
        updatedOnce = false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        fragment.applyTranslation(fraction);
        if (!updatedOnce) {
            updatedOnce = true;
            fragment.updateAttachedView(true);
        }
    }
}
