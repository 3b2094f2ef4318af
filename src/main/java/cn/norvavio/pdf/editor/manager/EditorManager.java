/*
 * Process-wide holder of the editor component. The lazily created singleton builds an EditorModule
 * on first request once the inherited reader is set. When detached, it disposes both components it
 * holds.
 */
package cn.norvavio.pdf.editor.manager;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.manager.ViewerManager;

import pdfs.apps.base.log.Logger;

public class EditorManager extends ReaderComponent {
    final static String TAG = null;
    private EditorComponent editor = null;
    private EditorComponent savedEditor = null;

    public static EditorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected void onDetach() {
        if (null != editor) {
            editor.dispose();
            editor = null;
        }
        if (null != savedEditor) {
            savedEditor.dispose();
            savedEditor = null;
        }
    }

    public EditorComponent getEditor() {
        // Without a reader nothing is built: the error is logged with a new exception for its
        // stack trace and null is returned.
        if (reader == null) {
            Logger.error(TAG, "Please Call init method first !", new Exception());
            return null;
        }
        if (null == editor) {
            editor = new EditorModule(reader);
            return editor;
        }
        return editor;
    }

    public ViewerManager getViewer() {
        return ViewerManager.getInstance();
    }

    public boolean isEditorAvailable() {
        // Calling getEditor here may create the module as a side effect.
        return getEditor() != null && getEditor().getRenderView() != null;
    }

    private static class InstanceHolder {
        private static final EditorManager INSTANCE = new EditorManager();
    }

}
