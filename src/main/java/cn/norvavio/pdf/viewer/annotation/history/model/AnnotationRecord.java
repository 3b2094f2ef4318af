package cn.norvavio.pdf.viewer.annotation.history.model;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationDataItem;

/**
 * Snapshot of a note annotation for its edit's undo history.
 */
public class AnnotationRecord implements AnnotationDataItem {
    public int page;
    public PDFAnnotation.Type type;
    public int color;
    public int strokeWidth;
    public long time;
    public RectF bounds;
    public boolean deleted;
}
