/*
 * Caps how far the path bar can be dragged past its ends at a fixed density-independent distance.
 * All other horizontal scrolling is left to HorizontalScrollView. The limit is converted to pixels
 * once in the constructor. It then replaces the framework-supplied horizontal limit on every
 * overScrollBy call.
 */
package cn.norvavio.pdf.document.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the path bar that lets the content be pulled a little past its ends and
 * springs back.
 */
public class BouncyHorizontalScrollView extends HorizontalScrollView {

    private static final int MAX_OVERSCROLL_DP = 40;

    private final int maxOverScroll;

    public BouncyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public BouncyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BouncyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 40 dp to pixels. At a density of 2.0 this is 80 px and at 1.5 it is 60 px; the
        // cast drops any fraction.
        maxOverScroll = (int) (MAX_OVERSCROLL_DP * context.getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Only the horizontal limit is replaced; the vertical one is passed through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScroll, maxOverScrollY, isTouchEvent);
    }
}
