/*
 * Selection controller for the markup tools; it works only while a markup tool is active and the
 * base controller allows it.
 */
package cn.norvavio.pdf.viewer.annotation.markup2;

import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.tool.AnnotationTool;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectController;

public class MarkAnnotationSelectController extends SelectController {
    public MarkAnnotationSelectController(int type, PDFRenderView view) {
        super(type, view);
    }

    @Override
    public boolean isEnabled() {
        return AnnotationController.getInstance().isMarkupTool() && super.isEnabled();
    }

    @Override
    protected void onSelectionFinished() {
        super.onSelectionFinished();
        AnnotationTool c = AnnotationController.getInstance().getCurrentTool();
        // When the selection ends under another kind of tool, nothing is inserted and the overlay
        // is left as it is.
        if (c instanceof AbstractMarkAnnotationController) {
            ((AbstractMarkAnnotationController) c).insertMarkup();
            selectionOverlay.hide();
        }
    }
}
