package cn.norvavio.pdf.editor.renderattached.reflow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The attached view of reflow mode that AttachedViewManager builds in portrait orientation; it
 * behaves as ReflowAttachedViewBase.
 */
public class ReflowPadAttachedView extends ReflowAttachedViewBase {
    public ReflowPadAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
