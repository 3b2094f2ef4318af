/*
 * Markup controller for strike-outs: passes id 4 to the base and supplies the StrikeOut type used
 * to build and hit-test annotations.
 */
package cn.norvavio.pdf.viewer.annotation.markup2;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public final class StrikeOutAnnotationController extends AbstractMarkAnnotationController {
    public StrikeOutAnnotationController() {
        super(4);
    }

    @Override
    protected PDFAnnotation.Type getMarkupType() {
        return PDFAnnotation.Type.StrikeOut;
    }
}
