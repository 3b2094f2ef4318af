package cn.norvavio.pdf.viewer.shell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The bars become GONE only at the end, so the slide-out stays visible; then only the root draw
 * region is left to update.
 */
class ToolBarHideListener extends AnimatorListenerAdapter {

    final BaseToolBarFragment fragment;

    ToolBarHideListener(BaseToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.getTopBarView().setVisibility(View.GONE);
        fragment.getBottomBarView().setVisibility(View.GONE);
        fragment.updateRootDrawRegion();
    }
}
