package cn.norvavio.pdf.share.network.http;

import cn.norvavio.pdf.share.network.http.request.GetRequestBuilder;
import cn.norvavio.pdf.share.network.http.request.PostFormBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * Entry point of the shared HTTP stack over one OkHttpClient: makes request builders and decides
 * where a request really goes.
 * <p>
 * Settings (system properties):
 * <ul>
 * <li>{@value #PROP_BASE_URL}: when set (e.g. {@code http://127.0.0.1:8080}), every request goes to
 * this origin, keeping its own path and query; relative URLs are appended to it.</li>
 * <li>{@value #PROP_ACCOUNT_URL}: origin for relative URLs (the account server) when the first
 * setting is absent; default {@value #DEFAULT_ACCOUNT_URL}.</li>
 * <li>{@value #PROP_TEST_URL}: where URLs naming a fixed IP address (the test servers) go instead;
 * default this machine, {@code http://127.0.0.1} with the URL's own port.</li>
 * </ul>
 * Canonical home of HttpClient (the net.http and network imports point here); HttpManager,
 * HttpUtils and HttpRequests are the same entry point under other names.
 */
public class HttpClient {
    public static final String PROP_BASE_URL = "norvavio.net.baseUrl";
    public static final String PROP_ACCOUNT_URL = "norvavio.net.accountUrl";
    public static final String PROP_TEST_URL = "norvavio.net.testUrl";
    static final String DEFAULT_ACCOUNT_URL = "https://account.docs-app.example";

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient okHttpClient;

    protected HttpClient() {
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /** A POST whose params go in a form body; extra params go in the query. */
    public static RequestBuilder createParamRequest() {
        return new PostFormBuilder();
    }

    /** A GET. */
    public static RequestBuilder createRequest() {
        return new GetRequestBuilder();
    }

    public static RequestBuilder get() {
        return new GetRequestBuilder();
    }

    public static RequestBuilder post() {
        return new PostFormBuilder();
    }

    public static RequestBuilder postString() {
        return new PostFormBuilder();
    }

    /**
     * Posts body as JSON with the given headers, on the calling thread. Returns the response body,
     * or null on a transport error or a non-2xx reply.
     */
    public static String post(String url, Map<String, String> headers, String body) {
        RequestBuilder builder = postString();
        builder.url(url);
        builder.headers(headers);
        PostFormBuilder postBuilder = (PostFormBuilder) builder;
        postBuilder.mediaType(MEDIA_TYPE_JSON);
        postBuilder.content(body);
        return postBuilder.build().execute();
    }

    /**
     * The URL a request really goes to, after the settings above.
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty(PROP_BASE_URL);
        boolean relative = url == null || !(url.startsWith("http://") || url.startsWith("https://"));
        if (relative) {
            String origin = base != null ? base : System.getProperty(PROP_ACCOUNT_URL, DEFAULT_ACCOUNT_URL);
            return join(origin, url == null ? "" : url);
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        if (base != null) {
            return replaceOrigin(parsed, base);
        }
        if (isFixedAddress(parsed.host())) {
            String test = System.getProperty(PROP_TEST_URL);
            return replaceOrigin(parsed, test != null ? test : "http://127.0.0.1:" + parsed.port());
        }
        return url;
    }

    private static String replaceOrigin(HttpUrl url, String origin) {
        String pathAndQuery = url.encodedPath() + (url.encodedQuery() != null ? "?" + url.encodedQuery() : "");
        return join(origin, pathAndQuery);
    }

    private static String join(String origin, String path) {
        if (origin.endsWith("/") && path.startsWith("/")) {
            return origin + path.substring(1);
        }
        if (!origin.endsWith("/") && !path.isEmpty() && !path.startsWith("/")) {
            return origin + "/" + path;
        }
        return origin + path;
    }

    /** A literal IPv4/IPv6 address that is not this machine. */
    private static boolean isFixedAddress(String host) {
        boolean literal = host.matches("[0-9.]+") || host.contains(":");
        if (!literal) {
            return false;
        }
        try {
            return !InetAddress.getByName(host).isLoopbackAddress();
        } catch (IOException e) {
            return true;
        }
    }
}
