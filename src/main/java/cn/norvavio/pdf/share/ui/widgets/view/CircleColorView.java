/*
 * Draws a filled circle of one colour in the middle of the padded area; the colour comes from the
 * circleColor attribute or setColor and is black otherwise. While selected, the disc is drawn
 * smaller inside a stroked ring of the same colour. setColor and setSelected both invalidate, so
 * the next onDraw uses the new colour or state.
 */
package cn.norvavio.pdf.share.ui.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.norvavio.pdf.share.R;

/**
 * A colour swatch: a disc of its colour (attribute circleColor, or setColor), ringed while
 * selected.
 */
public class CircleColorView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLACK;

    public CircleColorView(Context context) {
        this(context, null);
    }

    public CircleColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleColorView);
            // The current value is passed as the default, so black is kept when the attribute is
            // absent.
            color = a.getColor(R.styleable.CircleColorView_circleColor, color);
            a.recycle();
        }
        // Only the ring is stroke-only, so drawCircle with it draws an outline while fillPaint
        // fills.
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller side sets the radius so the circle fits; content of 48 by 40 gives radius
        // 20.
        float radius = Math.min(w, h) / 2f;
        // Padding can leave no room, and then nothing is drawn.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The ring is an eighth of the radius: radius 20 gives 2.5.
        float ring = radius / 8f;
        fillPaint.setColor(color);
        // While selected the disc shrinks inside a ring of the same colour.
        canvas.drawCircle(cx, cy, isSelected() ? radius - ring * 2.5f : radius, fillPaint);
        // The stroke is centred on radius - ring/2, so its outer edge meets the full radius. With
        // radius 20 the ring spans 17.5 to 20, and the disc is 13.75, which leaves a gap of 3.75.
        if (isSelected()) {
            ringPaint.setColor(color);
            ringPaint.setStrokeWidth(ring);
            canvas.drawCircle(cx, cy, radius - ring / 2f, ringPaint);
        }
    }
}
