package cn.norvavio.pdf.viewer.reader.attached;

/**
 * Told when the page being read (1-based) or the page count changes.
 */
public interface PageIndexListener {
    void onPageIndexChanged(int page, int pageCount);
}
