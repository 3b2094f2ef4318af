package cn.norvavio.pdf.editor.renderattached.page;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The attached view of page mode that AttachedViewManager builds in landscape orientation; it
 * behaves as PageAttachedViewBase.
 */
public class PagePhoneAttachedView extends PageAttachedViewBase {
    public PagePhoneAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
