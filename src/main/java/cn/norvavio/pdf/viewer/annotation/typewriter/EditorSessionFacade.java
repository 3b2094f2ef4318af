/*
 * Thin wrapper over the current document's edit history, reached through the DocumentSession
 * singleton: commitEdit calls undo, cancelEdit calls redo, and isEditing returns the history's
 * flag.
 */
package cn.norvavio.pdf.viewer.annotation.typewriter;

import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

public class EditorSessionFacade {
    public EditorSessionFacade() {
    }

    public void commitEdit() {
        DocumentSession.getInstance().getDocument().getEditHistory().undo();
    }

    public boolean isEditing() {
        return DocumentSession.getInstance().getDocument().getEditHistory().isEditing();
    }

    public void cancelEdit() {
        DocumentSession.getInstance().getDocument().getEditHistory().redo();
    }
}
