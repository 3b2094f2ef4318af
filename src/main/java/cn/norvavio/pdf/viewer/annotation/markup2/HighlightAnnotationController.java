/*
 * Markup controller for highlights: passes id 2 to the base and supplies the Highlight type used
 * to build and hit-test annotations.
 */
package cn.norvavio.pdf.viewer.annotation.markup2;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public final class HighlightAnnotationController extends AbstractMarkAnnotationController {
    public HighlightAnnotationController() {
        super(2);
    }

    @Override
    protected PDFAnnotation.Type getMarkupType() {
        return PDFAnnotation.Type.Highlight;
    }
}
