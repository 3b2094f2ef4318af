package cn.norvavio.pdf.share.network.util;

import cn.norvavio.pdf.share.network.auth.RequestSigner;

import java.util.Map;

/**
 * Signed headers for an account-server request (see {@link RequestSigner}).
 */
public final class RequestHeaders {
    private RequestHeaders() {
    }

    public static Map<String, String> create(String url, String body) {
        return RequestSigner.sign(url, body);
    }
}
