/*
 * Keeps two stacks of UndoableAction so actions are undone and redone in reverse order. record
 * pushes onto the undo stack and empties the redo stack, while undo and redo move the top action
 * to the other stack after calling undo or execute on it. The optional listener hears of each
 * change, with true only for newly recorded actions.
 */
package cn.norvavio.pdf.editor.shell.picture.undo;

import java.util.Stack;

public class UndoManager {
    private UndoListener listener;
    private Stack<UndoableAction> undoStack = new Stack<>();
    private Stack<UndoableAction> redoStack = new Stack<>();

    public boolean canRedo() {
        return this.redoStack.size() > 0;
    }

    public boolean canUndo() {
        return this.undoStack.size() > 0;
    }

    public void clear() {
        this.undoStack.clear();
        this.redoStack.clear();
    }

    public boolean redo() {
        if (canRedo()) {
            UndoableAction pop = this.redoStack.pop();
            // The action moves to the undo stack even if execute returns false; that result is
            // only passed back to the caller.
            boolean execute = pop.execute();
            this.undoStack.add(pop);
            notifyListener(false, pop);
            return execute;
        }
        return false;
    }

    public boolean undo() {
        if (canUndo()) {
            UndoableAction pop = this.undoStack.pop();
            boolean undo = pop.undo();
            this.redoStack.add(pop);
            notifyListener(false, pop);
            return undo;
        }
        return false;
    }

    public void record(UndoableAction undoableAction) {
        this.undoStack.add(undoableAction);
        // A newly recorded action makes the old redo history unreachable, so it is dropped.
        this.redoStack.clear();
        notifyListener(true, undoableAction);
    }

    public boolean executeAndRecord(UndoableAction undoableAction) {
        boolean execute = undoableAction.execute();
        // A failed execute leaves both stacks and the listener untouched.
        if (execute) {
            record(undoableAction);
        }
        return execute;
    }

    private void notifyListener(boolean z, UndoableAction undoableAction) {
        if (this.listener != null) {
            this.listener.onActionChanged(z, undoableAction);
        }
    }

    public void setListener(UndoListener undoListener) {
        this.listener = undoListener;
    }
}
