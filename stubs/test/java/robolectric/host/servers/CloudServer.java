package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the WPS cloud-drive server, on 127.0.0.1 with the JDK http server. It keeps groups,
 * folders and files in memory and answers what the app's cloud parts call (share/network/cloud
 * CloudFileApi, share/network/request RequestFactory, share/clouddocument UploadService):
 * <ul>
 * <li>GET /api/v3/groups: {"result":"ok","groups":[{"id","name"}...]}</li>
 * <li>GET /api/v3/groups/{groupId}/files?parentid={id}: {"result":"ok","files":[...]} of one folder
 * (0 = the group's root)</li>
 * <li>GET /api/v3/search/files?keyword={k}: files of every group whose name holds k (any case)</li>
 * <li>GET /api/v3/files/{fileId}: {"result":"ok","fileinfo":{...}}</li>
 * <li>GET /api/v3/files/{fileId}/download?sign={sign}: {"result":"ok","fileinfo":{"url":...}}, a
 * signed URL of this server; fileId may also be "{groupId}/files/{fileId}/download"</li>
 * <li>GET /dl/{fileId}?token={t}: the file's bytes when the token is the one the URL was signed
 * with, else 403</li>
 * <li>POST /api/v3/groups/{groupId}/files?parentid={id}&amp;name={name}: the body's bytes become
 * that file of the folder (an existing name is overwritten); replies the file</li>
 * </ul>
 * Each /api call needs a session cookie (wps_sid, any non-empty value), else 401
 * {"result":"InvalidSession"}. A file entry is {"id","groupid","parentid","fname","ftype"
 * ("folder"|"file"),"fsize","mtime"}.
 * <p>
 * Start it, then point the app at it: {@code System.setProperty("norvavio.net.baseUrl", server.baseUrl())}.
 * Paths it does not serve go on to {@link #setFallback(String)} when one is set (e.g. the
 * AccountServer), so sign-in and cloud share one origin.
 */
public class CloudServer {
    /** One folder or file. */
    public static final class Entry {
        public final long id;
        public final long groupId;
        public final long parentId;
        public final String name;
        public final boolean folder;
        public volatile byte[] data;
        public volatile long mtime = System.currentTimeMillis() / 1000;

        Entry(long id, long groupId, long parentId, String name, boolean folder, byte[] data) {
            this.id = id;
            this.groupId = groupId;
            this.parentId = parentId;
            this.name = name;
            this.folder = folder;
            this.data = data;
        }
    }

    private final Map<Long, String> groups = new ConcurrentHashMap<>();
    private final Map<Long, Entry> entries = new ConcurrentHashMap<>();
    /** file id -> token of its last signed download URL */
    private final Map<Long, String> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100);
    private HttpServer server;
    private volatile String fallback;

    public CloudServer() {
        groups.put(1L, "Personal");
        groups.put(2L, "My Documents");
    }

    public CloudServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Origin that gets every request this server does not serve. */
    public void setFallback(String origin) {
        fallback = origin;
    }

    public void addGroup(long id, String name) {
        groups.put(id, name);
    }

    public long addFolder(long groupId, long parentId, String name) {
        long id = ids.incrementAndGet();
        entries.put(id, new Entry(id, groupId, parentId, name, true, null));
        return id;
    }

    public long addFile(long groupId, long parentId, String name, byte[] data) {
        Entry old = find(groupId, parentId, name);
        if (old != null) {
            old.data = data;
            old.mtime = System.currentTimeMillis() / 1000;
            return old.id;
        }
        long id = ids.incrementAndGet();
        entries.put(id, new Entry(id, groupId, parentId, name, false, data));
        return id;
    }

    /** The entry of that name in the folder, or null. */
    public Entry find(long groupId, long parentId, String name) {
        for (Entry e : entries.values()) {
            if (e.groupId == groupId && e.parentId == parentId && e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    public List<Entry> list(long groupId, long parentId) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : entries.values()) {
            if (e.groupId == groupId && e.parentId == parentId) {
                out.add(e);
            }
        }
        out.sort((a, b) -> Long.compare(a.id, b.id));
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Matcher m;
            if ((m = Pattern.compile("/dl/(\\d+)").matcher(path)).matches()) {
                long id = Long.parseLong(m.group(1));
                Entry e = entries.get(id);
                String token = tokens.get(id);
                if (e == null || e.folder) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else if (token == null || !token.equals(query.get("token"))) {
                    send(ex, 403, "text/plain", "bad token".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/pdf", e.data);
                }
                return;
            }
            if (fallback != null && !path.matches("/api/v3/(groups(/\\d+/files)?|search/files|files/.+)")) {
                Fallback.forward(ex, fallback, ex.getRequestBody().readAllBytes());
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            if (cookieSid(ex) == null) {
                json(ex, 401, "{\"result\":\"InvalidSession\"}");
                return;
            }
            if (path.equals("/api/v3/groups")) {
                StringBuilder sb = new StringBuilder("{\"result\":\"ok\",\"groups\":[");
                List<Long> keys = new ArrayList<>(groups.keySet());
                keys.sort(Long::compare);
                for (int i = 0; i < keys.size(); i++) {
                    sb.append(i == 0 ? "" : ",").append("{\"id\":").append(keys.get(i))
                            .append(",\"name\":").append(quote(groups.get(keys.get(i)))).append('}');
                }
                json(ex, 200, sb.append("]}").toString());
            } else if ((m = Pattern.compile("/api/v3/groups/(\\d+)/files").matcher(path)).matches()) {
                long groupId = Long.parseLong(m.group(1));
                long parentId = parseLong(query.get("parentid"));
                if (method.equals("POST") || method.equals("PUT")) {
                    String name = query.get("name");
                    if (name == null || name.isEmpty() || name.contains("/")) {
                        json(ex, 400, "{\"result\":\"InvalidName\"}");
                        return;
                    }
                    if (parentId != 0 && (entries.get(parentId) == null || !entries.get(parentId).folder)) {
                        json(ex, 404, "{\"result\":\"NoSuchFolder\"}");
                        return;
                    }
                    long id = addFile(groupId, parentId, name, ex.getRequestBody().readAllBytes());
                    json(ex, 200, "{\"result\":\"ok\",\"fileinfo\":" + entryJson(entries.get(id)) + "}");
                } else {
                    json(ex, 200, filesJson(list(groupId, parentId)));
                }
            } else if (path.equals("/api/v3/search/files")) {
                String keyword = query.get("keyword");
                List<Entry> found = new ArrayList<>();
                if (keyword != null && !keyword.isEmpty()) {
                    for (Entry e : entries.values()) {
                        if (e.name.toLowerCase().contains(keyword.toLowerCase())) {
                            found.add(e);
                        }
                    }
                }
                found.sort((a, b) -> Long.compare(a.id, b.id));
                json(ex, 200, filesJson(found));
            } else if ((m = Pattern.compile("/api/v3/files/([^/]+)/download").matcher(path)).matches()) {
                Entry e = entries.get(fileIdOf(decode(m.group(1))));
                String sign = query.get("sign");
                if (sign == null || sign.isEmpty()) {
                    json(ex, 403, "{\"result\":\"InvalidSign\"}");
                } else if (e == null || e.folder) {
                    json(ex, 404, "{\"result\":\"NoSuchFile\"}");
                } else {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(e.id, token);
                    String url = baseUrl() + "/dl/" + e.id + "?token=" + token;
                    json(ex, 200, "{\"result\":\"ok\",\"fileinfo\":{\"url\":" + quote(url)
                            + ",\"fname\":" + quote(e.name) + ",\"fsize\":" + e.data.length + "}}");
                }
            } else if ((m = Pattern.compile("/api/v3/files/([^/]+)").matcher(path)).matches()) {
                Entry e = entries.get(fileIdOf(decode(m.group(1))));
                if (e == null) {
                    json(ex, 404, "{\"result\":\"NoSuchFile\"}");
                } else {
                    json(ex, 200, "{\"result\":\"ok\",\"fileinfo\":" + entryJson(e) + "}");
                }
            } else {
                json(ex, 404, "{\"result\":\"NotFound\"}");
            }
        } catch (RuntimeException e) {
            json(ex, 500, "{\"result\":\"ServerError\"}");
        }
    }

    /** "34" or "12/files/34/download" -> 34; -1 when there is no id. */
    private static long fileIdOf(String text) {
        Matcher m = Pattern.compile("(?:\\d+/files/)?(\\d+)(?:/download)?").matcher(text);
        return m.matches() ? Long.parseLong(m.group(1)) : -1;
    }

    private String filesJson(List<Entry> list) {
        StringBuilder sb = new StringBuilder("{\"result\":\"ok\",\"files\":[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(entryJson(list.get(i)));
        }
        return sb.append("]}").toString();
    }

    private static String entryJson(Entry e) {
        return "{\"id\":" + e.id + ",\"groupid\":" + e.groupId + ",\"parentid\":" + e.parentId
                + ",\"fname\":" + quote(e.name) + ",\"ftype\":\"" + (e.folder ? "folder" : "file")
                + "\",\"fsize\":" + (e.folder ? 0 : e.data.length) + ",\"mtime\":" + e.mtime + "}";
    }

    private static String cookieSid(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith("wps_sid=") && p.length() > "wps_sid=".length()) {
                return p.substring("wps_sid=".length());
            }
        }
        return null;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }


    private static void json(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
