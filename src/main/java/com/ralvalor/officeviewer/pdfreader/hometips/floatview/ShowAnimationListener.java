/*
 * Keeps the tip's animating flag true from the start of the fade-in until its end, so
 * FloatTipsActivity starts no other show or hide in the meantime.
 */
package com.ralvalor.officeviewer.pdfreader.hometips.floatview;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final FloatTipView view;

    ShowAnimationListener(FloatTipView view) {
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
        this.view.animating = true;
    }

    public void onAnimationEnd(Animation animation) {
        this.view.animating = false;
    }

    public void onAnimationRepeat(Animation animation) {
        this.view.animating = true;
    }
}
