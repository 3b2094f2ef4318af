/*
 * Attached view for reflow mode that adds nothing to the base layout: initLayout is empty, so no
 * scroll bar or mode switch is set up.
 */
package cn.norvavio.pdf.editor.renderattached.reflow;

import android.content.Context;
import android.util.AttributeSet;

import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;

public class ReflowAttachedViewBase extends AttachedViewBase {
    /**
     * 构造函数
     */
    public ReflowAttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout() {

    }
}
