/*
 * Reflow page request that is its own builder: builder() returns a fresh request, setPage fills it
 * in and build returns that same object.
 */
package cn.norvavio.pdf.viewer.reader.touch.request;

/**
 * Goes to a page in reflow reading.
 */
public class ReflowReadRequest extends ReadRequest implements ReadRequest.Builder {

    public static ReadRequest.Builder builder() {
        return new ReflowReadRequest();
    }

    @Override
    public ReflowReadRequest setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public ReadRequest build() {
        return this;
    }
}
