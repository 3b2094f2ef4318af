package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Part of the loopback stand-ins: hands a request a stand-in does not serve on to the next one on
 * the app's one base URL (method, path, query, headers and body) and passes its answer back.
 */
final class Fallback {
    private Fallback() {
    }

    static void forward(HttpExchange ex, String origin, byte[] body) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        URL url = new URL(origin + ex.getRequestURI().getRawPath() + (query != null ? "?" + query : ""));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(ex.getRequestMethod());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getKey().equalsIgnoreCase("Host") && !h.getKey().equalsIgnoreCase("Content-Length")) {
                for (String v : h.getValue()) {
                    c.addRequestProperty(h.getKey(), v);
                }
            }
        }
        if (body.length > 0) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        byte[] reply = in == null ? new byte[0] : in.readAllBytes();
        String type = c.getContentType();
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        if (reply.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        }
        ex.close();
    }
}
