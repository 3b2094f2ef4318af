/*
 * A reversible edit: execute applies it, undo reverts it.
 */
package cn.norvavio.pdf.editor.shell.picture.undo;

public interface UndoableAction {
    boolean execute();

    boolean undo();
}
