package cn.norvavio.moffice.pdf.core.reflow;

/**
 * The span of a reflowed document in view: pages first..last (1-based), the first shown from
 * character startIndex and the last up to endIndex, each at a vertical offset.
 */
public class ReflowLayout {

    public static class PageInfo {
        /** Top of the page in the reflow view, in reflow pixels. */
        public final float offset;

        public PageInfo(float offset) {
            this.offset = offset;
        }
    }

    private final int firstPage;
    private final int startIndex;
    private final int endIndex;
    private final PageInfo[] pages;

    public ReflowLayout(int firstPage, int startIndex, int endIndex, PageInfo[] pages) {
        this.firstPage = firstPage;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.pages = pages;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getLastPage() {
        return firstPage + pages.length - 1;
    }

    public int getPageCount() {
        return pages.length;
    }

    public PageInfo getPageInfo(int index) {
        return pages[index];
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
