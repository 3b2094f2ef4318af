/*
 * Callback fired when an undo history changes, flagging new actions.
 */
package cn.norvavio.pdf.editor.shell.picture.undo;

public interface UndoListener {
    void onActionChanged(boolean add, UndoableAction undoableAction);
}
