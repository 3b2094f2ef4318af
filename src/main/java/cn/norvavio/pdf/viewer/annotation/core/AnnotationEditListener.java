package cn.norvavio.pdf.viewer.annotation.core;

/**
 * Undo and redo of an edit on a selected annotation; each returns null when there is nothing to
 * step over.
 */
public interface AnnotationEditListener<R> {
    R undo();

    R redo();
}
