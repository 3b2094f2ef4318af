/*
 * Serves a Google Drive v3 API from memory. handle checks the bearer token, then passes listings,
 * downloads and uploads to helpers. These helpers share one id-keyed map of folders and files,
 * which tests also fill through addFolder and putFile.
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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Google Drive API v3 host, on 127.0.0.1 with the JDK http server, answering the
 * calls the app makes through the served Drive client library (google-api-services-drive):
 * <ul>
 * <li>GET /drive/v3/files?q=...: {"files":[...]} of the folder named by "'{id}' in parents"
 * ("root" = the root), narrowed by "name = '{name}'" and, when the query names
 * application/pdf, to folders and PDFs</li>
 * <li>GET /drive/v3/files/{id}?alt=media: the file's bytes (a "Range: bytes=a-b" request gets 206
 * with Content-Range); without alt=media the file's metadata</li>
 * <li>uploads: POST /upload/drive/v3/files (create) and PATCH (or POST with
 * X-HTTP-Method-Override: PATCH) /upload/drive/v3/files/{id} (update), either
 * uploadType=multipart (multipart/related: metadata JSON, then the content) or
 * uploadType=resumable (the metadata request answers a Location, whose PUT carries the content)</li>
 * </ul>
 * Every call needs "Authorization: Bearer {token}" with this server's token, else 401.
 * <p>
 * Point the app at it: {@code System.setProperty("norvavio.gdrive.rootUrl", server.rootUrl())} and
 * {@code System.setProperty("norvavio.gdrive.token", server.token())}.
 */
public class DriveServer {
    public static final String FOLDER_MIME = "application/vnd.google-apps.folder";

    /** One folder or file. */
    public static final class Entry {
        public final String id;
        public final String parent;
        public volatile String name;
        public final String mimeType;
        public volatile byte[] data;
        public volatile Date modified = new Date();

        Entry(String id, String parent, String name, String mimeType, byte[] data) {
            this.id = id;
            this.parent = parent;
            this.name = name;
            this.mimeType = mimeType;
            this.data = data;
        }
    }

    private final String token;
    private final Map<String, Entry> entries = new ConcurrentHashMap<>();
    /** resumable upload id -> {parent, name, id of the file updated or null} */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);
    private HttpServer server;

    public DriveServer(String token) {
        this.token = token;
    }

    public DriveServer start() throws IOException {
        server = Http.startLoopback(this::handle);
        return this;
    }

    public void stop() {
        Http.stop(server);
        server = null;
    }

    /** The Drive client's root URL ("http://127.0.0.1:port/"). */
    public String rootUrl() {
        return Http.baseUrl(server) + "/";
    }

    public String token() {
        return token;
    }

    /** parent "root" for the root; returns the new folder's id. */
    public String addFolder(String parent, String name) {
        String id = "f" + ids.incrementAndGet();
        entries.put(id, new Entry(id, parent, name, FOLDER_MIME, null));
        return id;
    }

    /** Adds the file, or replaces the content of the one of that name in the folder; returns its id. */
    public String putFile(String parent, String name, byte[] data) {
        // Unlike Drive, which allows several files of the same name in one folder, a name already
        // present is overwritten here, so an upload that creates a file reuses the existing one.
        Entry old = find(parent, name);
        if (old != null) {
            old.data = data;
            old.modified = new Date();
            return old.id;
        }
        String id = "d" + ids.incrementAndGet();
        // The MIME type comes only from a .pdf suffix and a mimeType in upload metadata is
        // ignored, whereas Drive takes it from the metadata.
        entries.put(id, new Entry(id, parent, name, name.toLowerCase(Locale.ROOT).endsWith(".pdf")
                ? "application/pdf" : "application/octet-stream", data));
        return id;
    }

    public Entry find(String parent, String name) {
        for (Entry e : entries.values()) {
            if (e.parent.equals(parent) && e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    public List<Entry> list(String parent) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : entries.values()) {
            if (e.parent.equals(parent)) {
                out.add(e);
            }
        }
        out.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.equals("Bearer " + token)) {
                Http.send(ex, 401, "application/json",
                        "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
                return;
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = Http.parseQuery(ex.getRequestURI().getRawQuery(), false);
            String method = ex.getRequestMethod();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }
            // The client library gzips what it sends.
            String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
            byte[] body = Http.readBody(ex, "gzip".equalsIgnoreCase(encoding));
            Matcher m;
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                listFiles(ex, query.get("q"));
            } else if ((m = Pattern.compile("/drive/v3/files/([^/]+)").matcher(path)).matches() && method.equals("GET")) {
                Entry e = entries.get(m.group(1));
                if (e == null) {
                    notFound(ex);
                } else if ("media".equals(query.get("alt"))) {
                    media(ex, e);
                } else {
                    Http.send(ex, 200, "application/json", fileJson(e));
                }
            } else if ((m = Pattern.compile("/upload/drive/v3/files(?:/([^/]+))?").matcher(path)).matches()) {
                upload(ex, method, m.group(1), query, body);
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            Http.send(ex, 500, "application/json", "{\"error\":{\"code\":500,\"message\":\"server error\"}}");
        }
    }

    private void listFiles(HttpExchange ex, String q) throws IOException {
        q = q == null ? "" : q;
        Matcher parent = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents").matcher(q);
        Matcher name = Pattern.compile("name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'").matcher(q);
        // Only the parents and name clauses of q are read and other terms are dropped; with no
        // parents clause this lists the root, whereas Drive would list all of the user's files.
        String folder = parent.find() ? unquote(parent.group(1)) : "root";
        String wanted = name.find() ? unquote(name.group(1)) : null;
        boolean pdfsOnly = q.contains("'application/pdf'");
        StringBuilder sb = new StringBuilder("{\"files\":[");
        int n = 0;
        for (Entry e : list(folder)) {
            if ((wanted == null || wanted.equals(e.name))
                    && (!pdfsOnly || FOLDER_MIME.equals(e.mimeType) || "application/pdf".equals(e.mimeType))) {
                sb.append(n++ == 0 ? "" : ",").append(fileJson(e));
            }
        }
        Http.send(ex, 200, "application/json", sb.append("]}").toString());
    }

    private void media(HttpExchange ex, Entry e) throws IOException {
        if (e.data == null) {
            notFound(ex);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.matches()) {
            Http.send(ex, 200, "application/octet-stream", e.data);
            return;
        }
        int total = e.data.length;
        int start = Integer.parseInt(m.group(1));
        int end = m.group(2).isEmpty() ? total - 1 : Math.min(total - 1, Integer.parseInt(m.group(2)));
        if (start >= total) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
            Http.send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        byte[] part = new byte[end - start + 1];
        System.arraycopy(e.data, start, part, 0, part.length);
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + total);
        Http.send(ex, 206, "application/octet-stream", part);
    }

    private void upload(HttpExchange ex, String method, String id, Map<String, String> query, byte[] body)
            throws IOException {
        String type = query.get("uploadType");
        if ("resumable".equals(type) && query.containsKey("upload_id")) {
            String[] session = sessions.remove(query.get("upload_id"));
            if (session == null) {
                notFound(ex);
                return;
            }
            // The whole content must arrive in this one PUT; Drive also accepts it in chunks with
            // Content-Range and answers 308 until the last one, which is not served here.
            Http.send(ex, 200, "application/json", fileJson(store(session[2], session[0], session[1], body)));
        } else if ("resumable".equals(type)) {
            String text = new String(body, StandardCharsets.UTF_8);
            Entry old = id == null ? null : entries.get(id);
            if (id != null && old == null) {
                notFound(ex);
                return;
            }
            String uploadId = UUID.randomUUID().toString().replace("-", "");
            sessions.put(uploadId, new String[]{old != null ? old.parent : parentOf(text),
                    old != null ? old.name : Http.jsonField(text, "name"), id});
            ex.getResponseHeaders().set("Location", rootUrl() + "upload/drive/v3/files"
                    + (id != null ? "/" + id : "") + "?uploadType=resumable&upload_id=" + uploadId);
            Http.send(ex, 200, "application/json", new byte[0]);
        } else if ("multipart".equals(type)) {
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            List<byte[]> parts = multipart(contentType, body);
            if (parts.size() < 2) {
                Http.send(ex, 400, "application/json", "{\"error\":{\"code\":400,\"message\":\"bad multipart\"}}");
                return;
            }
            String meta = new String(parts.get(0), StandardCharsets.UTF_8);
            Entry old = id == null ? null : entries.get(id);
            // On update the old name and parent are kept and the metadata's name is ignored,
            // whereas Drive renames the file from it.
            Http.send(ex, 200, "application/json", fileJson(store(id, old != null ? old.parent : parentOf(meta),
                    old != null ? old.name : Http.jsonField(meta, "name"), parts.get(1))));
        } else {
            Http.send(ex, 400, "application/json", "{\"error\":{\"code\":400,\"message\":\"uploadType\"}}");
        }
    }

    private Entry store(String id, String parent, String name, byte[] data) {
        if (id != null && entries.containsKey(id)) {
            Entry e = entries.get(id);
            e.data = data;
            e.modified = new Date();
            return e;
        }
        return entries.get(putFile(parent == null ? "root" : parent, name == null ? "Untitled" : name, data));
    }

    private static String parentOf(String metadata) {
        Matcher m = Pattern.compile("\"parents\"\\s*:\\s*\\[\\s*\"([^\"]*)\"").matcher(metadata);
        return m.find() ? m.group(1) : "root";
    }

    private static List<byte[]> multipart(String contentType, byte[] body) {
        List<byte[]> parts = new ArrayList<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : all.split(Pattern.quote("--" + boundary))) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String content = section.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.add(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private String fileJson(Entry e) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "{\"kind\":\"drive#file\",\"id\":\"" + e.id + "\",\"name\":" + Http.quote(e.name) + ",\"mimeType\":\""
                + e.mimeType + "\",\"parents\":[\"" + e.parent + "\"],\"modifiedTime\":\"" + iso.format(e.modified) + "\""
                + (e.data != null ? ",\"size\":\"" + e.data.length + "\"" : "") + "}";
    }

    private static String unquote(String s) {
        return s.replace("\\'", "'").replace("\\\\", "\\");
    }

    private static void notFound(HttpExchange ex) throws IOException {
        Http.send(ex, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
    }
}
