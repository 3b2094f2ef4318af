package cn.norvavio.pdf.share.network.wps;

import java.io.IOException;

/**
 * The body of a cloud-drive reply; a missing reply throws at construction.
 */
public class CloudResponse {
    private final String body;

    CloudResponse(String body) throws IOException {
        if (body == null) {
            throw new IOException("no response");
        }
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
