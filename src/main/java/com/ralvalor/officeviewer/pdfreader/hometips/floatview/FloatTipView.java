/*
 * Inflates the tip layout and fades its content view in and out over 300 ms with alpha animations.
 * The two listeners write the package-visible animating flag, and the hide listener also reads
 * contentView and pendingAction, which is why those fields are not private. hideWithCallback
 * stores an action that the hide listener runs once after the fade ends.
 */
package com.ralvalor.officeviewer.pdfreader.hometips.floatview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.pelveno.editor.R;

public class FloatTipView implements FloatTip {
    private Context context;
    private Animation showAnimation;
    private Animation hideAnimation;
    private View rootView;
    View contentView;
    Runnable pendingAction;
    boolean animating;

    public FloatTipView(Context context) {
        this.context = context;
        // Inflated with no parent; the activity passes this root to setContentView.
        rootView = LayoutInflater.from(context).inflate(R.layout.float_tip_layout, null);
        contentView = rootView.findViewById(2131296709);
        showAnimation = new AlphaAnimation(0.0F, 1.0F);
        showAnimation.setDuration(300L);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        hideAnimation = new AlphaAnimation(1.0F, 0.0F);
        hideAnimation.setDuration(300L);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    public boolean isAnimating() {
        return animating;
    }

    public View getRoot() {
        return rootView;
    }

    public void show() {
        this.contentView.startAnimation(showAnimation);
    }

    public View getContentView() {
        return contentView;
    }

    public void setup(String path, String fromSource) {
        Resources resources = this.context.getResources();
        float density = resources.getDisplayMetrics().density;
        // Converts 90 dp to pixels with rounding: at density 2.0, 90*2+0.5 = 180.5 casts to 180;
        // at 1.5, 135.5 gives 135.
        int paddingBottom = (int) (90 * density + 0.5F);
        ViewContainer container = rootView.findViewById(2131296708);
        // the result is unused; the padding is the same for every source
        "WeChat".equalsIgnoreCase(fromSource);
        container.setPadding(0, 0, 0, paddingBottom);
    }

    public void hideWithCallback(Runnable action) {
        // A second call before the fade ends replaces the stored action, so only the last one
        // runs.
        pendingAction = action;
        contentView.startAnimation(hideAnimation);
    }
}
