package cn.norvavio.pdf.viewer.shell;

import android.animation.ValueAnimator;

/**
 * Moves the bars each frame of the hide animation, from 0 (shown) to -1 (hidden).
 */
class ToolBarHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseToolBarFragment fragment;

    ToolBarHideUpdateListener(BaseToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        fragment.setToolBarOffset((Float) animator.getAnimatedValue());
    }
}
