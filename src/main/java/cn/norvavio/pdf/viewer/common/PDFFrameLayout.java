package cn.norvavio.pdf.viewer.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the reader's layout: the render view with the layers drawn over and under it.
 */
public class PDFFrameLayout extends FrameLayout {
    public PDFFrameLayout(Context context) {
        super(context);
    }

    public PDFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
