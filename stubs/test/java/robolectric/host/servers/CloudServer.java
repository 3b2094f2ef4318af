package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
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
        server = Http.startLoopback(this::handle);
        return this;
    }

    public void stop() {
        Http.stop(server);
        server = null;
    }

    public String baseUrl() {
        return Http.baseUrl(server);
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
            Map<String, String> query = Http.parseQuery(ex.getRequestURI().getRawQuery(), false, CloudServer::decode);
            Matcher m;
            if ((m = Pattern.compile("/dl/(\\d+)").matcher(path)).matches()) {
                long id = Long.parseLong(m.group(1));
                Entry e = entries.get(id);
                String token = tokens.get(id);
                if (e == null || e.folder) {
                    Http.send(ex, 404, "text/plain", "no such file");
                } else if (token == null || !token.equals(query.get("token"))) {
                    Http.send(ex, 403, "text/plain", "bad token");
                } else {
                    Http.send(ex, 200, "application/pdf", e.data);
                }
                return;
            }
            if (fallback != null && !path.matches("/api/v3/(groups(/\\d+/files)?|search/files|files/.+)")) {
                Http.forward(ex, fallback, ex.getRequestBody().readAllBytes());
                return;
            }
            if (!path.startsWith("/api/")) {
                Http.send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            if (Http.cookie(ex, "wps_sid", true) == null) {
                Http.send(ex, 401, "application/json", "{\"result\":\"InvalidSession\"}");
                return;
            }
            if (path.equals("/api/v3/groups")) {
                StringBuilder sb = new StringBuilder("{\"result\":\"ok\",\"groups\":[");
                List<Long> keys = new ArrayList<>(groups.keySet());
                keys.sort(Long::compare);
                for (int i = 0; i < keys.size(); i++) {
                    sb.append(i == 0 ? "" : ",").append("{\"id\":").append(keys.get(i))
                            .append(",\"name\":").append(Http.quote(groups.get(keys.get(i)))).append('}');
                }
                Http.send(ex, 200, "application/json", sb.append("]}").toString());
            } else if ((m = Pattern.compile("/api/v3/groups/(\\d+)/files").matcher(path)).matches()) {
                long groupId = Long.parseLong(m.group(1));
                long parentId = parseLong(query.get("parentid"));
                if (method.equals("POST") || method.equals("PUT")) {
                    String name = query.get("name");
                    if (name == null || name.isEmpty() || name.contains("/")) {
                        Http.send(ex, 400, "application/json", "{\"result\":\"InvalidName\"}");
                        return;
                    }
                    if (parentId != 0 && (entries.get(parentId) == null || !entries.get(parentId).folder)) {
                        Http.send(ex, 404, "application/json", "{\"result\":\"NoSuchFolder\"}");
                        return;
                    }
                    long id = addFile(groupId, parentId, name, ex.getRequestBody().readAllBytes());
                    Http.send(ex, 200, "application/json",
                            "{\"result\":\"ok\",\"fileinfo\":" + entryJson(entries.get(id)) + "}");
                } else {
                    Http.send(ex, 200, "application/json", filesJson(list(groupId, parentId)));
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
                Http.send(ex, 200, "application/json", filesJson(found));
            } else if ((m = Pattern.compile("/api/v3/files/([^/]+)/download").matcher(path)).matches()) {
                Entry e = entries.get(fileIdOf(decode(m.group(1))));
                String sign = query.get("sign");
                if (sign == null || sign.isEmpty()) {
                    Http.send(ex, 403, "application/json", "{\"result\":\"InvalidSign\"}");
                } else if (e == null || e.folder) {
                    Http.send(ex, 404, "application/json", "{\"result\":\"NoSuchFile\"}");
                } else {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(e.id, token);
                    String url = baseUrl() + "/dl/" + e.id + "?token=" + token;
                    Http.send(ex, 200, "application/json", "{\"result\":\"ok\",\"fileinfo\":{\"url\":" + Http.quote(url)
                            + ",\"fname\":" + Http.quote(e.name) + ",\"fsize\":" + e.data.length + "}}");
                }
            } else if ((m = Pattern.compile("/api/v3/files/([^/]+)").matcher(path)).matches()) {
                Entry e = entries.get(fileIdOf(decode(m.group(1))));
                if (e == null) {
                    Http.send(ex, 404, "application/json", "{\"result\":\"NoSuchFile\"}");
                } else {
                    Http.send(ex, 200, "application/json", "{\"result\":\"ok\",\"fileinfo\":" + entryJson(e) + "}");
                }
            } else {
                Http.send(ex, 404, "application/json", "{\"result\":\"NotFound\"}");
            }
        } catch (RuntimeException e) {
            Http.send(ex, 500, "application/json", "{\"result\":\"ServerError\"}");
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
                + ",\"fname\":" + Http.quote(e.name) + ",\"ftype\":\"" + (e.folder ? "folder" : "file")
                + "\",\"fsize\":" + (e.folder ? 0 : e.data.length) + ",\"mtime\":" + e.mtime + "}";
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A %-escaped part decoded as UTF-8, or the part as it is when it does not decode. */
    private static String decode(String s) {
        try {
            return Http.decode(s);
        } catch (Exception e) {
            return s;
        }
    }
}
