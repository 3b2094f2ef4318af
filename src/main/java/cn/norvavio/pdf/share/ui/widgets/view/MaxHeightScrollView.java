/*
 * Caps the height this ScrollView measures at by rewriting the height spec before ScrollView
 * measures. The cap is the maxHeight attribute, or half the screen height in pixels. Content
 * shorter than the cap wraps, and taller content is held to the cap and scrolls.
 */
package cn.norvavio.pdf.share.ui.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.norvavio.pdf.share.R;

/**
 * A ScrollView that wraps its content up to a maximum height (attribute maxHeight, by default half
 * the screen height) and scrolls beyond it.
 */
public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default is read once at construction, so a later rotation does not change it.
        maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight,
                    maxHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An UNSPECIFIED spec has no usable size, so the cap alone applies; otherwise the smaller
        // value wins, e.g. parent 1200 and cap 800 give 800.
        int limit = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
        // EXACTLY stays exact, so a fixed height below the cap is kept; other modes become AT_MOST
        // so short content can wrap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit,
                mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
    }
}
