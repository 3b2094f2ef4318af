package cn.norvavio.pdf.viewer.annotation.core;

/**
 * One entry of an annotation tool's or edit's undo history (MarkupData, AnnotationRecord). Also
 * stands for the names support.AnnotationDataItem and record.AnnotationDataItem.
 */
public interface AnnotationDataItem {
}
