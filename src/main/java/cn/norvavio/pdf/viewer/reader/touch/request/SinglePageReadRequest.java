package cn.norvavio.pdf.viewer.reader.touch.request;

/**
 * Goes to a page in single-page reading, scrolled down by offset view pixels.
 */
public class SinglePageReadRequest extends ReadRequest {

    /**
     * Fills a single-page request in.
     */
    public static class Builder implements ReadRequest.Builder {
        private final SinglePageReadRequest request = new SinglePageReadRequest();

        @Override
        public Builder setPage(int page) {
            request.page = page;
            return this;
        }

        public Builder setOffset(int offset) {
            request.offset = offset;
            return this;
        }

        @Override
        public ReadRequest build() {
            return request;
        }
    }

    private int offset;

    public static Builder builder() {
        return new Builder();
    }

    public int getOffset() {
        return offset;
    }
}
