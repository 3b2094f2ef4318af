package cn.norvavio.pdf.share.network.request.builder;

import cn.norvavio.pdf.share.network.http.request.GetRequestBuilder;

/**
 * A GET run on the calling thread by {@link #execute()}.
 */
public class HttpRequestBuilder extends GetRequestBuilder {

    /** The reply body; its string() is null on a transport error or a non-2xx reply. */
    public Body execute() {
        return new Body(build().execute());
    }

    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
