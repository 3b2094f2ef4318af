/*
 * Keeps a PageTransform for a HighlightQuad's points, refreshed from those points mapped to view
 * coordinates, which are the points scaled by the view scale and shifted by the page's offset.
 */
package cn.norvavio.pdf.viewer.gesture2;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

public class SelectionTransform extends HighlightQuad {

    private PageTransform transform = new PageTransform();

    public SelectionTransform(int index, float[] points) {
        super(index, points);
        transform.setValues(points);
    }

    public PageTransform getTransform(PDFRenderView renderView) {
        PageTextRange item = PdfViewHelper.getItemAt(renderView, index);
        // With no item for the page, or an empty quad, the previous values are returned unchanged,
        // at first the raw points set in the constructor.
        if (item == null || isEmpty()) return transform;

        float[] pts = PdfViewHelper.transformPoints(renderView, item, points);
        transform.setValues(pts);
        return transform;
    }
}
