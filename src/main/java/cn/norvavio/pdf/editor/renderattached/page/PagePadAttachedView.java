package cn.norvavio.pdf.editor.renderattached.page;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The attached view of page mode that AttachedViewManager builds in portrait orientation; it
 * behaves as PageAttachedViewBase.
 */
public class PagePadAttachedView extends PageAttachedViewBase {
    public PagePadAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
