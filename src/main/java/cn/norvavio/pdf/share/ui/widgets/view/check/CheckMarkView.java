/*
 * Draws a disc of mainColor centred in the padded area. While checked, a two-segment stroked check
 * mark is drawn over it, dark or white depending on how bright the colour is. With no size from
 * the layout the view is 24 dp plus padding. check, uncheck and setMainColor each invalidate. The
 * mark's Path is one object, reset and rebuilt on every draw, so drawing allocates nothing new.
 */
package cn.norvavio.pdf.share.ui.widgets.view.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.norvavio.pdf.share.R;

/**
 * A colour disc (attribute mainColor, or setMainColor) that shows a check mark while checked.
 */
public class CheckMarkView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path markPath = new Path();
    private int mainColor = Color.BLACK;
    private boolean checked;

    public CheckMarkView(Context context) {
        this(context, null);
    }

    public CheckMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckMarkView);
            mainColor = a.getColor(R.styleable.CheckMarkView_mainColor, mainColor);
            a.recycle();
        }
        // A stroked style with round caps and joins gives the mark rounded ends and a rounded
        // corner.
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public int getMainColor() {
        return mainColor;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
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

    /** A disc 24 dp across (and its padding) where the layout gives no size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        // resolveSize takes an exact spec as given, caps the size under AT_MOST, and uses the
        // wanted size when UNSPECIFIED. At density 2 with 4 pixels of padding each side it wants
        // 56.
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        // With no room left after padding, nothing is drawn.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        fillPaint.setColor(mainColor);
        canvas.drawCircle(cx, cy, radius, fillPaint);
        if (checked) {
            // White mark on dark colours, dark mark on light ones.
            int luminance = (Color.red(mainColor) * 299 + Color.green(mainColor) * 587
                    + Color.blue(mainColor) * 114) / 1000;
            // The weighted sum lies in 0 to 255. Yellow (255,255,0) gives 225, above 186, so the
            // mark is dark; red gives 76, so the mark is white.
            markPaint.setColor(luminance > 186 ? 0xFF212121 : Color.WHITE);
            // The stroke is a sixth of the radius: radius 24 gives 4.
            markPaint.setStrokeWidth(radius / 6f);
            markPath.reset();
            // Points are fractions of the radius, so the mark scales with the disc. For centre
            // (20,20) and radius 20 it starts at (11,20), dips to (18,27) and rises to (30,14).
            markPath.moveTo(cx - radius * 0.45f, cy);
            markPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            markPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            canvas.drawPath(markPath, markPaint);
        }
    }
}
