/*
 * Animation listener base whose nested adapter supplies empty start and repeat callbacks, so
 * subclasses implement only onAnimationEnd.
 */
package cn.norvavio.pdf.editor.shell.annotation.widget;

import android.view.animation.Animation;

public abstract class AnimationListenerBase implements Animation.AnimationListener{

    public static abstract class SimpleAnimationListener extends AnimationListenerBase {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
