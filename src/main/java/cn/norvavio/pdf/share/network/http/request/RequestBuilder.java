package cn.norvavio.pdf.share.network.http.request;

import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.network.http.UrlProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Collects the URL, params and headers of one request; {@link #build()} makes the call.
 * Canonical home of RequestBuilder (the net.http.*, network.http.builder and
 * network.request.builder imports point here).
 */
public abstract class RequestBuilder {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** The provider's base URL followed by path. */
    public RequestBuilder url(UrlProvider provider, String path) {
        this.url = provider.getBaseUrl() + path;
        return this;
    }

    public RequestBuilder urlWithPath(UrlProvider provider, String path) {
        return url(provider, path);
    }

    public RequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Adds all given headers; null adds none. */
    public RequestBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public RequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(buildRequest());
    }

    protected abstract Request buildRequest();

    /** The resolved URL (see {@link HttpClient#resolveUrl}) with the given query params added. */
    protected HttpUrl buildUrl(Map<String, String> queryParams) {
        String resolved = HttpClient.resolveUrl(url);
        HttpUrl httpUrl = HttpUrl.parse(resolved);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Bad url: " + resolved);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    protected Request.Builder newRequest(HttpUrl httpUrl) {
        Request.Builder builder = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }
}
