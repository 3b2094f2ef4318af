package pdfs.apps.pdfs.apps.editores.appes;

import android.graphics.RectF;

/**
 * One page as the reader lays it out: its 0-based index and 1-based number, its size in view
 * pixels (width, height) and in page units (pageWidth, pageHeight), and its rect in the view.
 * The view's page items extend it.
 */
public class PageTextRange {
    public int pageIndex;
    public int pageNum;
    public float width;
    public float height;
    public float pageWidth;
    public float pageHeight;
    protected final RectF rect = new RectF();

    public PageTextRange() {
    }

    public PageTextRange(int pageIndex, float pageWidth, float pageHeight) {
        this.pageIndex = pageIndex;
        this.pageNum = pageIndex + 1;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }

    /** The item's rect in view coordinates; callers may change it in place. */
    public RectF getRect() {
        return rect;
    }

    public RectF getBounds() {
        return rect;
    }

    /** Clears the item so it can be reused. */
    public void release() {
        pageIndex = 0;
        pageNum = 0;
        width = height = 0;
        pageWidth = pageHeight = 0;
        rect.setEmpty();
    }

    @Override
    public String toString() {
        return "PageTextRange page " + pageNum + " " + rect;
    }
}
