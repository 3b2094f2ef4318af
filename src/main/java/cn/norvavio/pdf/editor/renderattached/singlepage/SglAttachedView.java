/*
 * Attached view for single-page reading. initLayout sets up the mode switch and registers a
 * listener on the read manager's event dispatcher, which schedules auto-hide whenever the viewport
 * or the page changes. dispose removes that listener before the base class tears the view down.
 */
package cn.norvavio.pdf.editor.renderattached.singlepage;

import android.content.Context;
import android.util.AttributeSet;

import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;
import cn.norvavio.pdf.viewer.reader.event.listener.ReaderEventListener;
import cn.norvavio.pdf.viewer.reader.touch.single.ReadManager;

public class SglAttachedView extends AttachedViewBase {
    private ReaderEventListener pageListener;
    private ReadManager readManager;

    public SglAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException if the render view's read manager is not a
        // ReadManager.
        readManager = (ReadManager) EditorManager.getInstance().getEditor().getRenderView().getReadMgr();
    }

    @Override
    public void dispose() {
        if (this.readManager != null) {
            this.readManager.getEventDispatcher().removeListener(pageListener);
        }

        super.dispose();
    }

    @Override
    protected void initLayout() {
        this.initModeSwitch();
        if(this.readManager != null) {
            pageListener = new SglAttachedViewListener(this);
            this.readManager.getEventDispatcher().addListener(pageListener);
        }
    }
}
