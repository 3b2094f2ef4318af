package cn.norvavio.pdf.viewer.gesture2;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

/**
 * One selected word or line of a page (1-based), as the engine gives its quad: eight page
 * values, a to d as x,y pairs.
 */
public class ControlPoint {
    private final int pageNum;
    private final float[] points;

    public ControlPoint(int pageNum, float[] points) {
        this.pageNum = pageNum;
        this.points = points;
    }

    public int getPageNum() {
        return pageNum;
    }

    public float[] getPoints() {
        return points;
    }

    /**
     * The quad in view coordinates; empty while its page is not laid out.
     */
    public Quad toQuad(PDFRenderView renderView) {
        Quad quad = new Quad();
        PageTextRange item = PdfViewHelper.getItemAt(renderView, pageNum);
        if (item != null) {
            quad.set(PdfViewHelper.transformPoints(renderView, item, points));
        }
        return quad;
    }
}
