/*
 * Serves a subset of the Dropbox API v2 from memory. handle checks the bearer token and routes
 * each endpoint path to a helper. All helpers share one map keyed by lower-case path, which tests
 * fill through addFolder and putFile.
 */
package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Dropbox API v2 hosts, on 127.0.0.1 with the JDK http server, answering the calls
 * the app makes through the real Dropbox SDK (served): POST /2/users/get_current_account,
 * /2/files/list_folder, /2/files/get_metadata (name, path and kind of a stored entry),
 * /2/files/download and /2/files/upload (content calls carry their argument in the
 * Dropbox-API-Arg header). Folders and files live in memory, keyed by lower-case path ("" is the
 * root). Every call needs "Authorization: Bearer {token}" with the token this
 * server was made with, else 401.
 * <p>
 * Point the app at it: {@code System.setProperty("norvavio.dropbox.host", server.host())} (the
 * app then talks plain http to that host for every Dropbox endpoint) and
 * {@code System.setProperty("norvavio.dropbox.token", server.token())}.
 */
public class DropboxServer {
    /** One folder or file. */
    public static final class Entry {
        public final String pathDisplay;
        public final boolean folder;
        public final String id;
        public volatile byte[] data;
        public volatile String rev;
        public volatile Date modified = new Date();

        Entry(String pathDisplay, boolean folder, String id, byte[] data, String rev) {
            this.pathDisplay = pathDisplay;
            this.folder = folder;
            this.id = id;
            this.data = data;
            this.rev = rev;
        }

        public String name() {
            return pathDisplay.substring(pathDisplay.lastIndexOf('/') + 1);
        }
    }

    private final String token;
    private final Map<String, Entry> entries = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);
    private HttpServer server;

    public DropboxServer(String token) {
        this.token = token;
    }

    public DropboxServer start() throws IOException {
        server = Http.startLoopback(this::handle);
        return this;
    }

    public void stop() {
        Http.stop(server);
        server = null;
    }

    /** host:port, the value of the app's Dropbox host setting. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String token() {
        return token;
    }

    /** path like "/Work"; parents must exist. */
    public void addFolder(String path) {
        // Parents are not checked, so a folder can exist without its parent.
        entries.put(path.toLowerCase(Locale.ROOT), new Entry(path, true, "id:" + ids.incrementAndGet(), null, null));
    }

    public void putFile(String path, byte[] data) {
        String key = path.toLowerCase(Locale.ROOT);
        Entry old = entries.get(key);
        String rev = String.format("%09x", ids.incrementAndGet());
        if (old != null && !old.folder) {
            old.data = data;
            old.rev = rev;
            old.modified = new Date();
        } else {
            entries.put(key, new Entry(path, false, "id:" + ids.incrementAndGet(), data, rev));
        }
    }

    public Entry get(String path) {
        return entries.get(path.toLowerCase(Locale.ROOT));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.equals("Bearer " + token)) {
                Http.send(ex, 401, "application/json", "{\"error_summary\":\"invalid_access_token/\",\"error\":{\".tag\":\"invalid_access_token\"}}");
                return;
            }
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            switch (path) {
                case "/2/users/get_current_account":
                    Http.send(ex, 200, "application/json", accountJson());
                    break;
                case "/2/files/list_folder":
                    listFolder(ex, new String(body, StandardCharsets.UTF_8));
                    break;
                case "/2/files/get_metadata":
                    metadata(ex, new String(body, StandardCharsets.UTF_8));
                    break;
                case "/2/files/download":
                    download(ex, ex.getRequestHeaders().getFirst("Dropbox-API-Arg"));
                    break;
                case "/2/files/upload":
                    upload(ex, ex.getRequestHeaders().getFirst("Dropbox-API-Arg"), body);
                    break;
                default:
                    Http.send(ex, 404, "text/plain", "unknown endpoint");
            }
        } catch (RuntimeException e) {
            Http.send(ex, 500, "text/plain", "server error");
        }
    }

    private void listFolder(HttpExchange ex, String arg) throws IOException {
        String folder = normalize(Http.jsonField(arg, "path"));
        if (!folder.isEmpty() && (get(folder) == null || !get(folder).folder)) {
            pathError(ex);
            return;
        }
        String prefix = folder.toLowerCase(Locale.ROOT) + "/";
        List<Entry> children = new ArrayList<>();
        for (Map.Entry<String, Entry> e : entries.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
                children.add(e.getValue());
            }
        }
        children.sort((a, b) -> a.pathDisplay.compareToIgnoreCase(b.pathDisplay));
        StringBuilder sb = new StringBuilder("{\"entries\":[");
        for (int i = 0; i < children.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(metadataJson(children.get(i), true));
        }
        // has_more is always false and the cursor is new on each call, but list_folder/continue is
        // not served, so a cursor cannot be resumed.
        sb.append("],\"cursor\":\"c").append(ids.incrementAndGet()).append("\",\"has_more\":false}");
        Http.send(ex, 200, "application/json", sb.toString());
    }

    private void metadata(HttpExchange ex, String arg) throws IOException {
        Entry e = get(normalize(Http.jsonField(arg, "path")));
        if (e == null) {
            pathError(ex);
            return;
        }
        Http.send(ex, 200, "application/json", metadataJson(e, true));
    }

    private void download(HttpExchange ex, String arg) throws IOException {
        String p = arg == null ? null : Http.jsonField(arg, "path");
        // Only plain paths are looked up; Dropbox also accepts an "id:" form, which gives a path
        // error here.
        Entry e = p == null ? null : get(normalize(p));
        if (e == null || e.folder) {
            pathError(ex);
            return;
        }
        ex.getResponseHeaders().set("Dropbox-API-Result", metadataJson(e, false));
        Http.send(ex, 200, "application/octet-stream", e.data);
    }

    private void upload(HttpExchange ex, String arg, byte[] body) throws IOException {
        String p = arg == null ? null : normalize(Http.jsonField(arg, "path"));
        if (p == null || p.isEmpty()) {
            pathError(ex);
            return;
        }
        String parent = p.substring(0, p.lastIndexOf('/'));
        // Dropbox creates missing parent folders on upload; here a missing parent gives a path
        // error.
        if (!parent.isEmpty() && (get(parent) == null || !get(parent).folder)) {
            pathError(ex);
            return;
        }
        Entry old = get(p);
        if (old != null && old.folder) {
            pathError(ex);
            return;
        }
        // The mode and autorename arguments are ignored and an existing file is always
        // overwritten, whereas Dropbox's default add mode answers a conflict error.
        putFile(old != null ? old.pathDisplay : p, body);
        Http.send(ex, 200, "application/json", metadataJson(get(p), false));
    }

    private static void pathError(HttpExchange ex) throws IOException {
        Http.send(ex, 409, "application/json",
                "{\"error_summary\":\"path/not_found/\",\"error\":{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}}");
    }

    private static String normalize(String path) {
        if (path == null || path.equals("/")) {
            return "";
        }
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private String metadataJson(Entry e, boolean tagged) {
        StringBuilder sb = new StringBuilder("{");
        if (tagged) {
            sb.append("\".tag\":\"").append(e.folder ? "folder" : "file").append("\",");
        }
        sb.append("\"name\":").append(Http.quoteAscii(e.name()))
                .append(",\"id\":").append(Http.quoteAscii(e.id))
                .append(",\"path_lower\":").append(Http.quoteAscii(e.pathDisplay.toLowerCase(Locale.ROOT)))
                .append(",\"path_display\":").append(Http.quoteAscii(e.pathDisplay));
        if (!e.folder) {
            String time = timestamp(e.modified);
            sb.append(",\"client_modified\":\"").append(time).append('"')
                    .append(",\"server_modified\":\"").append(time).append('"')
                    .append(",\"rev\":\"").append(e.rev).append('"')
                    .append(",\"size\":").append(e.data.length);
        }
        return sb.append('}').toString();
    }

    /**
     * Always the same placeholder account, whatever token was used.
     */
    private static String accountJson() {
        return "{\"account_id\":\"dbid:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA\","
                + "\"name\":{\"given_name\":\"Local\",\"surname\":\"User\",\"familiar_name\":\"Local\","
                + "\"display_name\":\"Local User\",\"abbreviated_name\":\"LU\"},"
                + "\"email\":\"local.user@example.com\",\"email_verified\":true,\"disabled\":false,"
                + "\"locale\":\"en\",\"referral_link\":\"http://127.0.0.1/referrals\",\"is_paired\":false,"
                + "\"account_type\":{\".tag\":\"basic\"},"
                + "\"root_info\":{\".tag\":\"user\",\"root_namespace_id\":\"1\",\"home_namespace_id\":\"1\"}}";
    }

    private static String timestamp(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
