package com.ralvalor.officeviewer.pdfreader.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be switched off; pages then change only through
 * setCurrentItem (the main screen's tab buttons).
 */
public class SwitchScrollViewPager extends ViewPager {
    private boolean scanScroll = true;

    public SwitchScrollViewPager(Context context) {
        super(context);
    }

    public SwitchScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True lets the user swipe between pages. */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
