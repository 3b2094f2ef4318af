package cn.norvavio.pdf.viewer.annotation.history;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The annotation panel's undo and redo stacks. A new step clears the redo stack.
 */
public class AnnotationHistory<T> {
    private final Deque<T> undoStack = new ArrayDeque<>();
    private final Deque<T> redoStack = new ArrayDeque<>();

    public void push(T step) {
        undoStack.push(step);
        redoStack.clear();
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /** Takes the last step off the undo stack; it can then be redone. */
    public T popUndo() {
        T step = undoStack.pop();
        redoStack.push(step);
        return step;
    }

    /** Takes the last undone step off the redo stack; it can then be undone again. */
    public T popRedo() {
        T step = redoStack.pop();
        undoStack.push(step);
        return step;
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }
}
