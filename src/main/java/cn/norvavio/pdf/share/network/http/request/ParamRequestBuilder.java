/*
 * Builds a POST when build() calls buildRequest. The body comes from content or from the collected
 * params. The URL is resolved and given the extra params as its query, and the stored headers are
 * set. HttpClient.post fills mediaType and content to send JSON.
 */
package cn.norvavio.pdf.share.network.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST. With content set, the body is that string of the given media type; otherwise the params
 * form a form body. Extra params always go in the query.
 */
public class ParamRequestBuilder extends RequestBuilder {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Insertion order is kept in the query; a repeated key replaces its earlier value.
     */
    private final Map<String, String> extraParams = new LinkedHashMap<>();
    private MediaType mediaType;
    private String content;

    public ParamRequestBuilder param(String key, String value) {
        addParam(key, value);
        return this;
    }

    public ParamRequestBuilder extraParam(String key, String value) {
        extraParams.put(key, value);
        return this;
    }

    public ParamRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ParamRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        // Any non-null content, even an empty one, wins: param("a","1") with content("{}") sends
        // only {}, and the params are dropped.
        if (content != null) {
            body = RequestBody.create(mediaType != null ? mediaType : TEXT, content);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are left out of the form.
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            body = form.build();
        }
        return newRequest(buildUrl(extraParams)).post(body).build();
    }
}
