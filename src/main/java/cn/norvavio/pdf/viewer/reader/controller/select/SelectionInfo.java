package cn.norvavio.pdf.viewer.reader.controller.select;

import android.graphics.RectF;

import cn.norvavio.pdf.viewer.reader.pdfs.apps.PageTile;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

/**
 * Something selected on a page (a picture): the page, the points where the selection started
 * and its rect, both in the page's display coordinates (PDF points, y down). Also imported as
 * reader.touch.selection.SelectionInfo.
 */
public class SelectionInfo {

    /**
     * The selected page; pageNumber is 1-based, pageIndex 0-based.
     */
    public static class PageRange extends PageTextRange {
        public final int pageNumber;

        PageRange(int pageIndex, float pageWidth, float pageHeight) {
            super(pageIndex, pageWidth, pageHeight);
            this.pageNumber = pageIndex + 1;
        }
    }

    private final PageRange range;
    private final float[] points;
    private final RectF rect;

    public SelectionInfo(PageTile tile, float[] points, RectF rect) {
        this(new PageRange(tile.pageNumber - 1, tile.width, tile.height), points, rect);
    }

    public SelectionInfo(PageTextRange range, float[] points, RectF rect) {
        this(range instanceof PageRange ? (PageRange) range
                : new PageRange(range.pageNum - 1, range.pageWidth, range.pageHeight), points, rect);
    }

    private SelectionInfo(PageRange range, float[] points, RectF rect) {
        this.range = range;
        this.points = points;
        this.rect = rect;
    }

    public PageRange getRange() {
        return range;
    }

    /**
     * The same as getRange.
     */
    public PageRange getPosition() {
        return range;
    }

    public float[] getPoints() {
        return points;
    }

    public RectF getRect() {
        return rect;
    }
}
