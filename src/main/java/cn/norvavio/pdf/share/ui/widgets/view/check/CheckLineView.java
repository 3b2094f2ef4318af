/*
 * Draws a horizontal line with round caps whose thickness is lineStroke times the screen density.
 * While checked, a translucent rounded rectangle is drawn behind it. check, uncheck and
 * setLineStroke each invalidate; the checked flag is only changed by those calls, not by touches
 * here.
 */
package cn.norvavio.pdf.share.ui.widgets.view.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A choice of line: a horizontal line of the given stroke width across the middle, on a light
 * highlight while checked.
 */
public class CheckLineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * It is multiplied by display density in onDraw, so 2 becomes 6 pixels at density 3.
     */
    private float lineStroke = 2f;
    private boolean checked;

    public CheckLineView(Context context) {
        this(context, null);
    }

    public CheckLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(0xFF424242);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // The colour is translucent, so the highlight tints the background without hiding the line
        // drawn over it.
        checkPaint.setColor(0x1F2F6BFF);
    }

    /** Stroke width of the line, in the same units callers compare it with. */
    public float getLineStroke() {
        return lineStroke;
    }

    public void setLineStroke(float lineStroke) {
        this.lineStroke = lineStroke;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void check() {
        checked = true;
        invalidate();
    }

    public void uncheck() {
        checked = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            // Corners are a quarter of the height: 48 pixels tall gives 12.
            float r = getHeight() / 4f;
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, checkPaint);
        }
        float density = getResources().getDisplayMetrics().density;
        // The width is held to at least one pixel, so a tiny or zero stroke still shows.
        linePaint.setStrokeWidth(Math.max(1f, lineStroke * density));
        float y = getHeight() / 2f;
        // Each end is inset a sixth of the width plus padding: width 120 without padding runs from
        // 20 to 100.
        float inset = getPaddingLeft() + getWidth() / 6f;
        canvas.drawLine(inset, y, getWidth() - getPaddingRight() - getWidth() / 6f, y, linePaint);
    }
}
