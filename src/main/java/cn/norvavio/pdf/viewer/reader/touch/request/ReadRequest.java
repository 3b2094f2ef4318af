package cn.norvavio.pdf.viewer.reader.touch.request;

/**
 * A request to bring a page (1-based) into view; the read manager's gotoPage carries it out.
 * Each kind of request is its own builder: builder() hands out a request still being filled in.
 */
public abstract class ReadRequest {

    /**
     * Fills a request in; setPage returns the builder for chaining.
     */
    public interface Builder {
        Builder setPage(int page);

        ReadRequest build();
    }

    protected int page = 1;

    public int getPage() {
        return page;
    }
}
