/*
 * Finishes a slide-out of the bottom bar by taking it out of layout and resetting its translation
 * to 0, so a later show starts in place.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the bottom panel once it has slid away.
 */
class BottomViewHideListener extends AnimatorListenerAdapter {
    private final TextEditorFragment fragment;

    BottomViewHideListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View bottom = fragment.getBottomBarView();
        // Nothing happens when the fragment has no bottom bar.
        if (bottom != null) {
            bottom.setVisibility(View.GONE);
            bottom.setTranslationY(0);
        }
    }
}
