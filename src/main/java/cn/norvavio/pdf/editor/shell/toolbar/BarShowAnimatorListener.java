/*
 * Lifecycle listener for the show animation: at start it makes each bar VISIBLE only if its
 * showTopBar or showBottomBar flag is set, so the bars are visible while sliding in; at the end
 * onShowFinished recomputes the draw regions.
 */
package cn.norvavio.pdf.editor.shell.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BarShowAnimatorListener extends AnimatorListenerAdapter {
    final BaseToolBarFragment fragment;

    BarShowAnimatorListener(final BaseToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.onShowFinished();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (fragment.showTopBar) {
            fragment.getTopBarView().setVisibility(View.VISIBLE);
        }
        if (fragment.showBottomBar) {
            fragment.getBottomBarView().setVisibility(View.VISIBLE);
        }
    }
}
