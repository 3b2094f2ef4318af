package cn.norvavio.pdf.share.ui.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * An icon button that shows its word, its content description, under the icon, since a plain
 * placeholder icon alone does not tell what the button does. It takes no button style and no
 * focus, so it looks and acts as the ImageView it stands in for; android:textColor colours the word
 * (dark grey by default).
 */
public class WordImageButton extends ImageButton {
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context) {
        this(context, null);
    }

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setFocusable(false);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        wordPaint.setColor(a.getColor(0, 0xFF212121));
        a.recycle();
        wordPaint.setTextAlign(Paint.Align.CENTER);
        wordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            canvas.drawText(word.toString(), getWidth() / 2f, getHeight() - wordPaint.descent(), wordPaint);
        }
    }
}
