/*
 * Lets annotation helpers query and drive the annotation view: edit mode, selectability, selecting
 * a hit within page bounds, reading the current selection, and redrawing.
 */
package cn.norvavio.pdf.viewer.annotation;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

public interface AnnotationHost {
    boolean isEditMode();

    boolean isSelectable(PDFAnnotation pDFAnnotation);

    boolean trySelect(PDFPage.HitResult hitResult, PageTextRange pageTextRange);

    AnnotationHolder getSelection();

    void invalidate();

    void postInvalidate();
}
