package cn.norvavio.pdf.viewer.reader.pdfs.apps;

import android.graphics.RectF;

import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

/**
 * One page in the continuous layout: its size at zoom 1 (PDF points), the view position of its
 * top-left corner, and its rect in view pixels at the current zoom (bounds, the same rect as
 * getRect).
 */
public class PageTile extends PageTextRange {
    public final int pageNumber;
    public final float width;
    public final float height;
    public float offsetX;
    public float offsetY;
    public final RectF bounds = rect;

    public PageTile(int pageNumber, float width, float height) {
        super(pageNumber - 1, width, height);
        this.pageNumber = pageNumber;
        this.width = width;
        this.height = height;
    }
}
