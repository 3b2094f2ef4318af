package cn.norvavio.pdf.viewer.core.history.model;

/**
 * Where a document was left: the page (1-based), how far down that page the view's top was (0..1
 * of the page height), the zoom relative to fit-width, and when (seconds since the epoch).
 */
public class ReadingRecord {
    public int pageNum = 1;
    public float pageOffset;
    public float zoom = 1.0f;
    public int readMode = 1;
    public long lastReadTime;
}
