package cn.norvavio.pdf.viewer.reader.controller.select;

import android.graphics.RectF;

import java.util.List;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.decor.selection.TextSelection;

/**
 * Shows the text a markup annotation covers as the render view's text selection.
 */
public class AnnotationSelector {

    /**
     * The first and last character the markup covers on its page (1-based), or null.
     */
    public TextPosition[] getSelections(PDFAnnotation annotation, int pageNum) {
        PDFDocument document = DocumentSession.getInstance().getDocument();
        if (document == null || !(annotation instanceof TextMarkupAnnotation)) {
            return null;
        }
        List<RectF> rects = ((TextMarkupAnnotation) annotation).getRects();
        return document.getSelection().findPositions(pageNum, rects);
    }

    /**
     * Selects from the first to the last position; with notify the view hears of the change.
     */
    public void setSelections(TextPosition[] selections, boolean notify) {
        if (selections == null || selections.length < 2) {
            clear();
            return;
        }
        TextSelection selection = selection();
        if (notify && selection != null) {
            selection.selectRange(selections[0], selections[selections.length - 1]);
        } else {
            PDFDocument document = DocumentSession.getInstance().getDocument();
            if (document != null) {
                document.getSelection().set(selections[0], selections[selections.length - 1]);
            }
        }
    }

    public void clear() {
        TextSelection selection = selection();
        if (selection != null) {
            selection.clearSelection();
        }
    }

    private static TextSelection selection() {
        PDFRenderView view = AnnotationController.getInstance().getRenderView();
        return view == null ? null : view.getSelection();
    }
}
