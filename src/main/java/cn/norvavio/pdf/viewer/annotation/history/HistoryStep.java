package cn.norvavio.pdf.viewer.annotation.history;

/**
 * One step of the annotation panel's undo history; undoItem and redoItem make the change and
 * return what it touched (null when nothing).
 */
public interface HistoryStep<T> {
    T undoItem();

    T redoItem();
}
