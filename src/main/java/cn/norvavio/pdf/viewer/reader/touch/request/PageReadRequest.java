package cn.norvavio.pdf.viewer.reader.touch.request;

/**
 * Goes to a page in continuous reading; the align mode says where the page lands (2: its top at
 * the viewport's top).
 */
public class PageReadRequest extends ReadRequest implements ReadRequest.Builder {
    private int alignMode = 2;

    public static ReadRequest.Builder builder() {
        return new PageReadRequest();
    }

    @Override
    public PageReadRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public PageReadRequest setAlignMode(int alignMode) {
        this.alignMode = alignMode;
        return this;
    }

    public int getAlignMode() {
        return alignMode;
    }

    @Override
    public ReadRequest build() {
        return this;
    }
}
