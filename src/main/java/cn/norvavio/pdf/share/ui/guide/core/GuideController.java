package cn.norvavio.pdf.share.ui.guide.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * A guide (a tip laid over a screen) that stays until dismissed.
 */
public class GuideController {
    private View guideView;

    /** Takes the guide off the screen; does nothing when none is shown. */
    public void dismiss() {
        if (guideView != null && guideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        guideView = null;
    }
}
