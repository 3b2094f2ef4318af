package cn.norvavio.pdf.viewer.annotation.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo history of one tool or edit: the entries pushed so far and a position in them. undo steps
 * back, redo forward; a push drops the entries after the position.
 */
public class AnnotationCache<K> {
    private final List<K> items = new ArrayList<>();
    /** Index of the current entry, -1 before the first. */
    private int position = -1;

    public synchronized void push(K item) {
        while (items.size() > position + 1) {
            items.remove(items.size() - 1);
        }
        items.add(item);
        position = items.size() - 1;
    }

    public synchronized boolean canUndo() {
        return position >= 0;
    }

    public boolean hasUndo() {
        return canUndo();
    }

    public synchronized boolean canRedo() {
        return position < items.size() - 1;
    }

    public boolean hasRedo() {
        return canRedo();
    }

    /** Steps back and returns the entry stepped over, or null when there is none. */
    public synchronized K undo() {
        if (!canUndo()) {
            return null;
        }
        return items.get(position--);
    }

    /** Steps forward and returns the entry stepped onto, or null when there is none. */
    public synchronized K redo() {
        if (!canRedo()) {
            return null;
        }
        return items.get(++position);
    }

    /** The entry at the position, or null before the first. */
    public synchronized K current() {
        return position >= 0 ? items.get(position) : null;
    }

    public K getCurrent() {
        return current();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    /** True once something has been recorded. */
    public boolean isRecording() {
        return !isEmpty();
    }

    public synchronized void clear() {
        items.clear();
        position = -1;
    }
}
