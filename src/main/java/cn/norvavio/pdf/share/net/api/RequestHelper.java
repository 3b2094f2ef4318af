package cn.norvavio.pdf.share.net.api;

import cn.norvavio.pdf.share.network.auth.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL encoding and headers for the account server's session calls.
 */
public final class RequestHelper {
    private RequestHelper() {
    }

    /** value URL-encoded as UTF-8 (a path segment or query value). */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signed headers over path and body (see {@link RequestSigner}). */
    public static Map<String, String> buildHeaders(String path, String body) {
        return RequestSigner.sign(path, body);
    }

    /** The session cookie for calls made on behalf of the signed-in user. */
    public static Map<String, String> buildAuthHeaders(String sid) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "wps_sid=" + sid);
        return headers;
    }
}
