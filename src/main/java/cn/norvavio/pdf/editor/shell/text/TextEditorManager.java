package cn.norvavio.pdf.editor.shell.text;

import android.app.Activity;

import cn.norvavio.moffice.pdf.core.annot.PDFDocumentBase;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.RalvaLor;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.viewer.base.gesture.GestureDispatcher;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

/**
 * The text-editing run of the open document over the engine's editor: entry check, undo/redo
 * history and the end of an edit.
 * <p>
 * Callers' names: commitEdit steps the history back (the undo button), redo steps it forward,
 * undo ends the text box being edited (its text stays, the focus goes).
 */
public final class TextEditorManager {

    private static TextEditorManager instance;

    /** Told whenever the history may have changed. */
    public interface StateListener {
        void onUndoChanged(boolean undo);

        void onRedoChanged(boolean redo);
    }

    private StateListener stateListener;
    private boolean active;

    private TextEditorManager() {
    }

    public static synchronized TextEditorManager getInstance() {
        if (instance == null) {
            instance = new TextEditorManager();
        }
        return instance;
    }

    private static PDFDocument document() {
        DocumentSession session = DocumentSession.getInstance();
        return session == null ? null : session.getDocument();
    }

    private static RalvaLor editor() {
        PDFDocument doc = document();
        return doc == null || !doc.isLoaded() ? null : doc.getEditor();
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /**
     * Asks for the document's modify right first when it is missing: true means the password
     * dialog is open and confirm goes on once the password is right; false means the right is
     * held and the caller goes on itself (to the subscription check).
     */
    public boolean requestPurchase(Activity activity, PermissionChecker.PasswordConfirm confirm) {
        DocumentSession session = DocumentSession.getInstance();
        if (session == null || session.getPermissions() == null) {
            return true;
        }
        PermissionChecker permissions = session.getPermissions();
        if (permissions.hasPermBit8()) {
            return false;
        }
        permissions.requestPermBit8(activity, confirm);
        return true;
    }

    /** The render view's gestures, or null without an editor. */
    private static GestureDispatcher gestures() {
        EditorManager manager = EditorManager.getInstance();
        PDFRenderView view = manager == null || manager.getEditor() == null ? null : manager.getEditor().getRenderView();
        return view == null || view.getRender() == null ? null : view.getGestureDispatch();
    }

    /** The text editor's page came up: touches now edit text. */
    public void begin() {
        RalvaLor editor = editor();
        if (editor != null) {
            editor.setDocStatus(PDFDocumentBase.STATUS_EDITING_TEXT);
        }
        GestureDispatcher gestures = gestures();
        TextEditorOverlay overlay = gestures == null ? null : EditorManager.getInstance().getEditor().getTextOverlay();
        if (overlay != null) {
            gestures.setGestureHandler(new TextGestureHandler(EditorManager.getInstance().getEditor().getRenderView(), overlay));
        }
        active = true;
        notifyState();
    }

    /**
     * Leaves text editing: the open line closes (its caret's blink stops), the focus and the
     * line's menu go and touches view again.
     */
    public void reset() {
        GestureDispatcher gestures = gestures();
        TextEditorOverlay overlay = gestures == null ? null : EditorManager.getInstance().getEditor().getTextOverlay();
        if (overlay != null) {
            overlay.releaseSession();
        }
        RalvaLor editor = editor();
        if (editor != null) {
            editor.clearEditorFocus();
            editor.setDocStatus(PDFDocumentBase.STATUS_VIEWING);
        }
        if (gestures != null && gestures.getGestureHandler() instanceof TextGestureHandler) {
            ((TextGestureHandler) gestures.getGestureHandler()).dismissMenu();
            gestures.setGestureHandler(null);
        }
        active = false;
        notifyState();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Writes the text box being edited into its page. With keepEditing the box stays open,
     * otherwise its edit ends too.
     */
    public void applyEditStateToPages(boolean keepEditing) {
        PDFDocument doc = document();
        RalvaLor editor = editor();
        if (editor == null || doc.getPageCount() < 1) {
            return;
        }
        editor.saveWriter(doc.getPage(1).getHandle(), keepEditing);
        doc.resetTempCopied();
        notifyState();
    }

    /** Ends the text box being edited, keeping what was typed. */
    public void undo() {
        RalvaLor editor = editor();
        if (editor != null) {
            applyEditStateToPages(false);
            editor.clearEditorFocus();
        }
        notifyState();
    }

    /** Steps the edit history back. */
    public void commitEdit() {
        RalvaLor editor = editor();
        if (editor != null && editor.canUndo()) {
            editor.undo();
        }
        notifyState();
    }

    public void redo() {
        RalvaLor editor = editor();
        if (editor != null && editor.canRedo()) {
            editor.redo();
        }
        notifyState();
    }

    public boolean canUndo() {
        RalvaLor editor = editor();
        return editor != null && editor.canUndo();
    }

    public boolean canRedo() {
        RalvaLor editor = editor();
        return editor != null && editor.canRedo();
    }

    /** Tells the listener of the history as it is now (after an edit, too). */
    public void notifyState() {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onUndoChanged(canUndo());
            listener.onRedoChanged(canRedo());
        }
    }
}
