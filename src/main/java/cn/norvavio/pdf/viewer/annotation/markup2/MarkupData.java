/*
 * One undo/redo entry for a text markup: the annotation plus the color, type, page, rects and
 * modified time captured when it was saved.
 */
package cn.norvavio.pdf.viewer.annotation.markup2;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationDataItem;

import java.util.List;

public class MarkupData implements AnnotationDataItem {
    public TextMarkupAnnotation annotation;
    public RectF bounds = new RectF();
    public int color;
    public PDFAnnotation.Type markupType;
    public long modifiedTime;
    public int pageIndex;
    public List<RectF> rects;
    public boolean selected = false;
}
