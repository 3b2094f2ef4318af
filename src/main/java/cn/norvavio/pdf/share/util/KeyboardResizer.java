/*
 * Shrinks an activity's content view while the soft keyboard covers much of the screen, and
 * restores it afterwards. install hooks a LayoutListener to the first child of
 * android.R.id.content. Each global layout calls onLayoutChanged, which changes the child's height
 * only when the visible window height differs from the last one seen.
 */
package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardResizer {
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;

    private KeyboardResizer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    final void onLayoutChanged() {
        int currentHeight = getVisibleHeight();

        if (currentHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootHeight - currentHeight;
            int visibleHeight;

            // The keyboard counts as shown when it takes more than a quarter of the root height.
            // Root 2000 and visible 1200 give 800 > 500, so the height becomes 2000 - 800 + 180 =
            // 1380; otherwise the view gets the full root height.
            if (keyboardHeight > rootHeight / 4) {
                visibleHeight = rootHeight - keyboardHeight + 180;
                contentParams.height = visibleHeight;
            } else {
                contentParams.height = rootHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = currentHeight;
        }
    }

    public static void install(Activity activity) {
        new KeyboardResizer(activity);
    }
}
