/*
 * Markup controller for underlines: passes id 3 to the base and supplies the Underline type used
 * to build and hit-test annotations.
 */
package cn.norvavio.pdf.viewer.annotation.markup2;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public final class UnderlineAnnotationController extends AbstractMarkAnnotationController {
    public UnderlineAnnotationController() {
        super(3);
    }

    @Override
    protected PDFAnnotation.Type getMarkupType() {
        return PDFAnnotation.Type.Underline;
    }
}
