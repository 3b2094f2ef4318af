/*
 * Keeps one attached overlay view for the editor, chosen by reading mode and screen orientation.
 * onModeEnter builds the view for the new mode, adds it to fill the attached view container and
 * hands it to the render view. onModeExit detaches, removes and disposes it, while onDetach only
 * disposes it.
 */
package cn.norvavio.pdf.editor.renderattached;

import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.renderattached.page.PagePadAttachedView;
import cn.norvavio.pdf.editor.renderattached.page.PagePhoneAttachedView;
import cn.norvavio.pdf.editor.renderattached.reflow.ReflowPadAttachedView;
import cn.norvavio.pdf.editor.renderattached.reflow.ReflowPhoneAttachedView;
import cn.norvavio.pdf.editor.renderattached.singlepage.SglAttachedView;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.reader.attached.AttachedView;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.common.settings.ShellStateListener;

public class AttachedViewManager extends ReaderComponent implements ShellStateListener {

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is built
     * lazily; JVM class initialization makes that thread safe.
     */
    private static class InstanceHolder {
        private final static AttachedViewManager INSTANCE = new AttachedViewManager();
    }

    private AttachedView currentView = null;

    public static AttachedViewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onModeEnter(int oldMode, int newMode) {
        // An unknown mode yields null: currentView is cleared and nothing is added. Any earlier
        // view is disposed in onModeExit, not here.
        AttachedViewBase view = createView(newMode);
        currentView = view;
        if (null != view) {
            // -1, -1 is match parent for both width and height.
            EditorManager.getInstance().getEditor().getAttachedViewContainer().addView(view, -1, -1);
            EditorManager.getInstance().getEditor().getRenderViewLogic().setAttachedView(view);
        }
    }

    @Override
    public void onModeExit(int oldMode, int newMode) {
        if (null != currentView) {
            EditorManager.getInstance().getEditor().getRenderViewLogic().setAttachedView(null);
            // Removes every child of the container, not only currentView, before disposing it.
            EditorManager.getInstance().getEditor().getAttachedViewContainer().removeAllViews();
            currentView.dispose();
            currentView = null;
        }
    }

    @Override
    protected void onDetach() {
        // Unlike onModeExit, this leaves the view in its container and set on the render view.
        if (null != currentView) {
            currentView.dispose();
            currentView = null;
        }
    }

    public AttachedViewBase getAttachedView() {
        if (null != currentView && currentView instanceof AttachedViewBase) {
            return (AttachedViewBase) currentView;
        }
        return null;
    }

    /**
     * The same as getAttachedView.
     */
    public AttachedViewBase getCurrentView() {
        return getAttachedView();
    }

    private AttachedViewBase createView(int mode) {
        // Mode 4 ignores orientation. Each view gets the inherited reader as its context and null
        // attributes.
        boolean portraitMode = ScreenInfo.isPortrait();
        switch (mode) {
            case 1:
                return portraitMode ? new PagePadAttachedView(reader, null) : new PagePhoneAttachedView(reader, null);
            case 2:
                return portraitMode ? new ReflowPadAttachedView(reader, null) : new ReflowPhoneAttachedView(reader, null);
            case 4:
                return new SglAttachedView(reader, null);
            default:
                return null;
        }
    }
}
