package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the usage statistics server that the stats SDK (com.velberia.support.stat) posts
 * events to, on 127.0.0.1 with the JDK http server. POST /stat/event takes one event as JSON (gzip
 * when the request says Content-Encoding: gzip), keeps it in memory and answers {"code":0}. GET
 * /stat/events lists the events received, as a JSON array.
 * <p>
 * Start it, then point the SDK at it: {@code System.setProperty("stat.server.url", server.baseUrl())}.
 */
public class StatServer {
    public static final String SERVER_PROPERTY = "stat.server.url";

    private final List<String> events = new ArrayList<>();
    private HttpServer server;

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = Http.startLoopback(this::handle);
    }

    /** Starts the server and sets the property the stats SDK reads. */
    public void startAndPoint() throws IOException {
        start();
        System.setProperty(SERVER_PROPERTY, baseUrl());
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

    /** The JSON texts of the events received so far, in order. */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /**
     * Waits until an event whose text contains {@code fragment} has arrived, or the timeout is
     * over; returns that event or null.
     */
    public synchronized String awaitEvent(String fragment, long timeout, TimeUnit unit) throws InterruptedException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (true) {
            for (String e : events) {
                if (e.contains(fragment)) {
                    return e;
                }
            }
            long left = end - System.nanoTime();
            if (left <= 0) {
                return null;
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && "/stat/event".equals(path)) {
                String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
                boolean gzip = enc != null && enc.contains("gzip");
                String body = new String(Http.readBody(ex, gzip), StandardCharsets.UTF_8).trim();
                if (!body.startsWith("{") || !body.contains("\"event\"")) {
                    Http.json(ex, 400, "{\"code\":1,\"msg\":\"not an event\"}");
                    return;
                }
                synchronized (this) {
                    events.add(body);
                    notifyAll();
                }
                Http.json(ex, 200, "{\"code\":0}");
            } else if ("GET".equals(method) && "/stat/events".equals(path)) {
                Http.json(ex, 200, "[" + String.join(",", events()) + "]");
            } else {
                Http.json(ex, 404, "{\"code\":404}");
            }
        } catch (IOException e) {
            Http.json(ex, 400, "{\"code\":1,\"msg\":\"bad body\"}");
        } finally {
            ex.close();
        }
    }
}
