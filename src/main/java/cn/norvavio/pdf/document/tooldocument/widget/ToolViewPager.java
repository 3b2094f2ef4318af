/*
 * Each touch override short-circuits on scrollEnabled, so when it is false the pager's own touch
 * handling never runs.
 */
package cn.norvavio.pdf.document.tooldocument.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be turned off (setScanScroll(false)); tabs still switch
 * pages.
 */
public class ToolViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public ToolViewPager(Context context) {
        super(context);
    }

    public ToolViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * Returning false here leaves touches to the child views, so a page's own content still gets
     * them while paging is off.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
