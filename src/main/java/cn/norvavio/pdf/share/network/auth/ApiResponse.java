package cn.norvavio.pdf.share.network.auth;

import java.io.IOException;

/**
 * The body of a synchronous account-server reply; a missing reply (transport error or non-2xx)
 * throws at construction.
 * Canonical home of ApiResponse (the network.api import points here).
 */
public class ApiResponse {
    private final String body;

    public ApiResponse(String body) throws IOException {
        if (body == null) {
            throw new IOException("no response");
        }
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getContent() {
        return body;
    }
}
