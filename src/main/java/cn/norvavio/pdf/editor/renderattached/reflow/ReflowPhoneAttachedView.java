package cn.norvavio.pdf.editor.renderattached.reflow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The attached view of reflow mode that AttachedViewManager builds in landscape orientation; it
 * behaves as ReflowAttachedViewBase.
 */
public class ReflowPhoneAttachedView extends ReflowAttachedViewBase {
    public ReflowPhoneAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
