package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the model server the model updater (app.model) talks to, on 127.0.0.1 with the JDK
 * http server. GET /model/list answers {"Status":"OK","Data":[{"ID":..,"Name":..,"Msg":..,"Ctime":..}]}
 * with the models added by {@link #addModel}; GET /model/download?id=&name=&ext= answers the bytes
 * of the named model, or 404 when it has none.
 * <p>
 * {@link #failNextListRequests} makes the next list requests answer 503 (to see the updater
 * retry); {@link #failDownloads} makes every download answer 500.
 * Start it, then point the app at it: {@code ModelSettings.setServerUrl(server.baseUrl())}.
 */
public class ModelServer {
    private static final class Entry {
        final int id;
        final String name;
        final String msg;
        final byte[] bytes;

        Entry(int id, String name, String msg, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.msg = msg;
            this.bytes = bytes;
        }
    }

    private final Map<String, Entry> models = new LinkedHashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final AtomicInteger failLists = new AtomicInteger();
    private volatile boolean failDownloads;
    private HttpServer server;

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = Http.startLoopback(this::handle);
    }

    public synchronized void stop() {
        Http.stop(server);
        server = null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return Http.baseUrl(server);
    }

    /** Lists a model; bytes null lists it without a file to download. */
    public synchronized void addModel(int id, String name, String msg, byte[] bytes) {
        models.put(name, new Entry(id, name, msg, bytes));
    }

    public void failNextListRequests(int count) {
        failLists.set(count);
    }

    public void failDownloads(boolean fail) {
        failDownloads = fail;
    }

    /** How many requests reached path ("/model/list" or "/model/download"). */
    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            if (!"GET".equals(ex.getRequestMethod())) {
                Http.send(ex, 405, "text/plain", "method not allowed");
            } else if ("/model/list".equals(path)) {
                if (failLists.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
                    Http.send(ex, 503, "text/plain", "busy");
                    return;
                }
                Http.json(ex, 200, listJson());
            } else if ("/model/download".equals(path)) {
                String name = Http.parseQuery(ex.getRequestURI().getRawQuery(), true).get("name");
                Entry entry;
                synchronized (this) {
                    entry = name == null ? null : models.get(name);
                }
                if (failDownloads) {
                    Http.send(ex, 500, "text/plain", "download failed");
                } else if (entry == null || entry.bytes == null) {
                    Http.send(ex, 404, "text/plain", "no such model");
                } else {
                    Http.send(ex, 200, "application/octet-stream", entry.bytes);
                }
            } else {
                Http.send(ex, 404, "text/plain", "not found");
            }
        } finally {
            ex.close();
        }
    }

    private synchronized String listJson() {
        StringBuilder sb = new StringBuilder("{\"Status\":\"OK\",\"Data\":[");
        boolean first = true;
        for (Entry e : models.values()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append("{\"ID\":").append(e.id)
                    .append(",\"Name\":\"").append(Http.escape(e.name))
                    .append("\",\"Msg\":\"").append(Http.escape(e.msg))
                    .append("\",\"Ctime\":\"2018-11-20T17:49:06Z\"}");
        }
        return sb.append("]}").toString();
    }

}
