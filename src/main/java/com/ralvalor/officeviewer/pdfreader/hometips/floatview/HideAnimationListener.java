/*
 * Tracks the fade-out: it raises the tip's animating flag at the start, and at the end clears it,
 * sets the content view to GONE, then runs and clears the stored action.
 */
package com.ralvalor.officeviewer.pdfreader.hometips.floatview;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final FloatTipView view;

    HideAnimationListener(FloatTipView view) {
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
        this.view.animating = true;
    }

    public void onAnimationEnd(Animation animation) {
        this.view.animating = false;
        if (this.view.contentView != null) {
            this.view.contentView.setVisibility(View.GONE);
        }

        if (this.view.pendingAction != null) {
            this.view.pendingAction.run();
            // Cleared after running so a later fade does not repeat the same action.
            this.view.pendingAction = null;
        }

    }

    public void onAnimationRepeat(Animation animation) {
    }
}
