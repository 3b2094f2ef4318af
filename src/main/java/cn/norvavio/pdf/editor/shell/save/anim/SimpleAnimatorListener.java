package cn.norvavio.pdf.editor.shell.save.anim;

import android.animation.Animator;

/**
 * An AnimatorListener that does nothing; subclasses override only the events they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
