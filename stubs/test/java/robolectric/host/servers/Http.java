package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * The HTTP helpers the loopback stand-in servers share: starting a server on loopback, reading a
 * request (body, query or form fields, cookie), writing JSON text and sending a response, and
 * handing a request on to a fallback origin.
 */
final class Http {
    /** Content type of the JSON answers that name their charset. */
    private static final String JSON_UTF8 = "application/json; charset=utf-8";

    private Http() {
    }

    // ---- servers ----

    /** A server on the loopback address at a free port, not started yet. */
    static HttpServer loopback() throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    }

    /** Starts a loopback server that hands every request to handler. */
    static HttpServer startLoopback(HttpHandler handler) throws IOException {
        HttpServer server = loopback();
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** Stops the server at once; null does nothing. */
    static void stop(HttpServer server) {
        if (server != null) {
            server.stop(0);
        }
    }

    /** "http://127.0.0.1:port" of the server. */
    static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- requests ----

    /** All bytes of the request body, unzipped first when gzip is set. */
    static byte[] readBody(HttpExchange ex, boolean gzip) throws IOException {
        InputStream in = ex.getRequestBody();
        return (gzip ? new GZIPInputStream(in) : in).readAllBytes();
    }

    /** One %-escaped part of a query or form body, decoded as UTF-8; a bad escape throws IllegalArgumentException. */
    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The fields of a query string or form body, decoded with {@link #decode}; see the three-argument form. */
    static Map<String, String> parseQuery(String raw, boolean keepBareNames) {
        return parseQuery(raw, keepBareNames, Http::decode);
    }

    /**
     * The fields of a query string or form body (null or "" has none), names and values put
     * through decode; a part whose name or value decodes to null is left out. With keepBareNames a
     * part without '=' is a field with an empty value; without it, parts with no '=' or no name are
     * left out.
     */
    static Map<String, String> parseQuery(String raw, boolean keepBareNames, UnaryOperator<String> decode) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!keepBareNames && eq <= 0) {
                continue;
            }
            String name = decode.apply(eq < 0 ? pair : pair.substring(0, eq));
            String value = name == null ? null : eq < 0 ? "" : decode.apply(pair.substring(eq + 1));
            if (value != null) {
                fields.put(name, value);
            }
        }
        return fields;
    }

    /** The value of the request's cookie name, or null; with skipEmpty an empty value does not count. */
    static String cookie(HttpExchange ex, String name, boolean skipEmpty) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        String prefix = name + "=";
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(prefix) && (!skipEmpty || p.length() > prefix.length())) {
                return p.substring(prefix.length());
            }
        }
        return null;
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes (the stand-ins' request signatures). */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON text ----

    /** The text with \ and " escaped for a JSON string; null gives "". */
    static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** A JSON string literal of s; control characters become \\u escapes. */
    static String quote(String s) {
        return quote(s, false);
    }

    /** A JSON string literal of s in plain ASCII: control and non-ASCII characters become \\u escapes. */
    static String quoteAscii(String s) {
        return quote(s, true);
    }

    private static String quote(String s, boolean asciiOnly) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || (asciiOnly && c > 0x7e)) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** The string value of "name" in a flat JSON object (escapes \" and \\ only), or null. */
    static String jsonField(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    // ---- responses ----

    /** Sends JSON text as UTF-8, typed application/json; charset=utf-8. */
    static void json(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, JSON_UTF8, json);
    }

    /** Sends the text as UTF-8 bytes; see the byte form. */
    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends the status, the Content-Type (none when type is null) and the bytes (an empty body is
     * sent as none), then closes the exchange.
     */
    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /**
     * Hands a request a stand-in does not serve on to the next one on the app's one base URL
     * (method, path, query, headers and body) and passes its answer back.
     */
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
        send(ex, code, c.getContentType(), in == null ? new byte[0] : in.readAllBytes());
    }
}
