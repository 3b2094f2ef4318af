package cn.norvavio.moffice.pdf.core.std;

/**
 * Where a picture sits in its page, saved so that PDFPictureEditor.restore can put it back: the
 * 1-based page number, the picture handle, the page object holding it and its index there.
 */
public class PictureObjectInfo {
    private final int pageNumber;
    private final long pictureHandle;
    private final long objectHandle;
    private final int objectIndex;

    public PictureObjectInfo(int pageNumber, long pictureHandle, long objectHandle, Integer objectIndex) {
        this.pageNumber = pageNumber;
        this.pictureHandle = pictureHandle;
        this.objectHandle = objectHandle;
        this.objectIndex = objectIndex == null ? 0 : objectIndex;
    }

    /** The 1-based page number. */
    public int getPageIndex() {
        return pageNumber;
    }

    public long getPictureHandle() {
        return pictureHandle;
    }

    public long getObjectHandle() {
        return objectHandle;
    }

    public int getObjectIndex() {
        return objectIndex;
    }
}
