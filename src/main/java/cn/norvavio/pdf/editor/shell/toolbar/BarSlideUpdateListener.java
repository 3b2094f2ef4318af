/*
 * Per-frame listener for the hide animation that only translates the bars; unlike the show
 * listener it makes no attached-view call.
 */
package cn.norvavio.pdf.editor.shell.toolbar;

import android.animation.ValueAnimator;

class BarSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseToolBarFragment fragment;

    BarSlideUpdateListener(BaseToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        fragment.applyTranslation(fraction);
    }
}
