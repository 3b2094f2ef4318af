package cn.norvavio.pdf.viewer.reader.pdfs.apps;

import android.graphics.RectF;

/**
 * One page in the continuous layout: its size at zoom 1 (PDF points), the view position of its
 * top-left corner, and its rect in view pixels at the current zoom.
 */
public class PageTile {
    public final int pageNumber;
    public final float width;
    public final float height;
    public float offsetX;
    public float offsetY;
    public final RectF bounds = new RectF();

    public PageTile(int pageNumber, float width, float height) {
        this.pageNumber = pageNumber;
        this.width = width;
        this.height = height;
    }
}
