package cn.norvavio.moffice.pdf.core.outline;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * A place in a document that a link or outline entry points at: a 0-based page index and a point
 * in that page's PDF coordinates. The native destination is read once, when the object is made.
 */
public class PDFDestination {
    private final PDFDocument document;
    private final int pageIndex;
    private final float x;
    private final float y;

    public PDFDestination(long handle, PDFDocument document) {
        this.document = document;
        float[] point = new float[2];
        int index = -1;
        if (handle != 0) {
            index = native_getPageIndex(handle);
            native_getPoint(handle, point);
        }
        this.pageIndex = index;
        this.x = point[0];
        this.y = point[1];
    }

    public PDFDocument getDocument() {
        return document;
    }

    /** 0-based, -1 when the destination names no page. */
    public int getPageIndex() {
        return pageIndex;
    }

    /** 1-based, 0 when the destination names no page. */
    public int getPageNum() {
        return pageIndex + 1;
    }

    public boolean isValid() {
        return pageIndex >= 0;
    }

    /** Left of the target point in PDF page coordinates. */
    public float getX() {
        return x;
    }

    /** Top of the target point in PDF page coordinates (y grows upwards). */
    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "PDFDestination page " + getPageNum() + " (" + x + ", " + y + ")";
    }

    private static native int native_getPageIndex(long handle);

    private static native void native_getPoint(long handle, float[] point);
}
