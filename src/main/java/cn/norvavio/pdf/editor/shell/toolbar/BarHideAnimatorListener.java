/*
 * Lifecycle listener for the hide animation: at start it calls updateAttachedView(false), and at
 * the end it resets draw region 0 and then sets both bars to GONE, so they stay visible while
 * sliding out.
 */
package cn.norvavio.pdf.editor.shell.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BarHideAnimatorListener extends AnimatorListenerAdapter {
    final BaseToolBarFragment fragment;

    BarHideAnimatorListener(BaseToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.onHideFinished();
        fragment.getTopBarView().setVisibility(View.GONE);
        fragment.getBottomBarView().setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.updateAttachedView(false);
    }
}
