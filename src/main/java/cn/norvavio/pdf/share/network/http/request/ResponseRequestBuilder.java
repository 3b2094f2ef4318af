package cn.norvavio.pdf.share.network.http.request;

import okhttp3.Request;

/**
 * A GET; params go in the query.
 */
public class ResponseRequestBuilder extends RequestBuilder {

    @Override
    protected Request buildRequest() {
        return newRequest(buildUrl(params)).get().build();
    }
}
