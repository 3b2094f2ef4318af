package cn.norvavio.pdf.editor.shell.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Puts the top bar back in place when the enter/exit animation ends or is cancelled.
 */
class LayoutAnimationEndListener extends AnimatorListenerAdapter {
    private final TextEditorFragment fragment;

    LayoutAnimationEndListener(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View top = fragment.getTopBarView();
        if (top != null && fragment.isAdded() && !fragment.isRemoving()) {
            top.setTranslationY(0);
        }
    }
}
