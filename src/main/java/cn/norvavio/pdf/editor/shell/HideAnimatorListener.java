/*
 * Finishes an animated hide: when the fade ends, the panel's view is removed from its container
 * and cleared, so the next getView inflates a new one.
 */
package cn.norvavio.pdf.editor.shell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final ShellPanel panel;

    HideAnimatorListener(ShellPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.panel.container.removeView(this.panel.view);
        this.panel.view = null;
    }
}
