/*
 * Keeps maxTextSize as the size the caller asked for. On each measure with a bounded width, it
 * steps a copy of the paint down 1px at a time from that size until the text fits or the 10sp
 * floor is reached, then applies the result before the normal measure. Because every search
 * restarts from maxTextSize, shorter text grows back to the requested size.
 */
package cn.norvavio.pdf.share.ui.widgets.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A one-line TextView that shrinks its text, down to 10sp, until it fits its width; text that
 * still does not fit is ellipsized.
 */
public class AutoAdjustTextView extends AppCompatTextView {
    private float maxTextSize;
    private final float minTextSize;

    public AutoAdjustTextView(Context context) {
        this(context, null);
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The size from XML or style, in pixels, which serves as the ceiling of every fit.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics());
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Routes sizes set by callers into the ceiling. The shrink in onMeasure calls super
        // directly, so it never overwrites this value.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft()
                - getCompoundPaddingRight();
        // An unbounded width, or no room after padding, leaves the current size untouched.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            // Measuring uses a copy, so trial sizes never reach the paint that draws the view.
            TextPaint paint = new TextPaint(getPaint());
            String text = getText().toString();
            float size = maxTextSize;
            paint.setTextSize(size);
            // With a 48px ceiling and a 20px floor (10sp at density 2), this loop takes at most 28
            // steps.
            while (size > minTextSize && paint.measureText(text) > available) {
                size -= 1f;
                paint.setTextSize(size);
            }
            // The size is set only when it changed, since setting it asks for a new layout.
            if (size != getTextSize()) {
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
