/*
 * Holds a touch in view coordinates, plus the page item under it and the point in PDF page space,
 * as PdfViewHelper.hitTest fills them.
 */
package cn.norvavio.pdf.viewer.gesture2;

import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

public class TouchPoint {
    public float x;
    public float y;

    public float mappedX;
    public float mappedY;

    public PageTextRange item;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
