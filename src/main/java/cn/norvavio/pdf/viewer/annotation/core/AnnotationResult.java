package cn.norvavio.pdf.viewer.annotation.core;

/**
 * What one undo or redo step of a tool or an edit gave: the annotation it touched and whether that
 * annotation is a new one (an edit on it then removes it when emptied). Also stands for the names
 * support.AnnotationResult, record.HistoryResult and history.HistoryItem.
 */
public class AnnotationResult<T> {
    private final boolean isNew;
    private final T annotation;

    private AnnotationResult(boolean isNew, T annotation) {
        this.isNew = isNew;
        this.annotation = annotation;
    }

    public static <T> AnnotationResult<T> of(boolean isNew, T annotation) {
        return new AnnotationResult<>(isNew, annotation);
    }

    public static <T> AnnotationResult<T> create(boolean isNew, T annotation) {
        return new AnnotationResult<>(isNew, annotation);
    }

    public T getAnnotation() {
        return annotation;
    }

    public boolean isNew() {
        return isNew;
    }

    /** The step's change is already made when the result exists: true when it touched one. */
    public boolean apply() {
        return annotation != null;
    }
}
