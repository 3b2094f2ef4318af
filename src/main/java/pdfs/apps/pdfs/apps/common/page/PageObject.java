package pdfs.apps.pdfs.apps.common.page;

/**
 * Something the document keeps for one page beside the native page (for example its form layer),
 * looked up by 0-based page index.
 */
public abstract class PageObject {
    private final int pageIndex;

    protected PageObject(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
