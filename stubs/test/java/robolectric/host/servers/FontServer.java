package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the font store the text editor talks to, on 127.0.0.1 with the JDK http server:
 * <ul>
 * <li>POST /font/queryFontInfo (also under /v1, the store's base path): the font list,
 * {"code":200,"data":[{font_name, full_name, postscript_name, font_file_name, preview_url,
 * font_file_url, is_free, font_file_size (of the unpacked font file, which the app checks), is_buy, font_of_packages:[{package_id,
 * package_file_url, package_file_size, package_name, included_font_num}]}]}. A request without the
 * form fields apppackage/appversion or without the client_id header gets code 400.</li>
 * <li>GET /fonts/{name}.zip: the zip of a listed font (one .ttf entry); /fonts/bad.zip (the zip of
 * a font a test adds as {@code addFont(new Font("Bad", true, null))}) holds an
 * entry that climbs out of its folder ("../"), which the app must refuse.</li>
 * <li>GET /fontpack/query_by_font?uid=&amp;font_name=: the permit of the package holding a font;
 * data is null (not owned) unless a test's own call {@link #grant} gave the package to the
 * user. Served on its own server only: mounted on the pay stand-in, that one's records answer.</li>
 * <li>GET /preview/{name}.png: a preview picture of a listed font: its name drawn in the font file
 * that /fonts/ serves.</li>
 * </ul>
 * Start it, then point the app at it: {@code System.setProperty("norvavio.net.baseUrl",
 * server.baseUrl())} (the HTTP stack sends every request to that origin, keeping the path), or
 * {@link #startAndPoint()}. Other stand-ins on the same origin can share one server:
 * {@link #mount(HttpServer, String)} adds the font routes, all but /fontpack/, to it.
 */
public class FontServer {
    public static final String PROP_BASE_URL = "norvavio.net.baseUrl";

    /** One listed font. */
    public static final class Font {
        public final String name;
        public final boolean free;
        /** package id, or null for a free font */
        public final String packageId;

        public Font(String name, boolean free, String packageId) {
            this.name = name;
            this.free = free;
            this.packageId = packageId;
        }
    }

    private HttpServer server;
    private String origin = "";
    private final List<Font> fonts = Collections.synchronizedList(new ArrayList<Font>());
    /** uid -> package ids owned */
    private final Map<String, Set<String>> owned = new ConcurrentHashMap<>();
    private final AtomicInteger listRequests = new AtomicInteger();
    private final AtomicInteger downloads = new AtomicInteger();

    public FontServer() {
        fonts.add(new Font("Roboto Serif", true, null));
        fonts.add(new Font("Noto Sans Mono", true, null));
        fonts.add(new Font("Lora Display", false, "pkg_serif"));
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = Http.loopback();
        mount(server, Http.baseUrl(server));
        server.createContext("/fontpack/", this::handle);
        server.start();
    }

    public void startAndPoint() throws IOException {
        start();
        System.setProperty(PROP_BASE_URL, baseUrl());
    }

    /** Adds the font routes to a server of another stand-in that answers at origin. */
    public void mount(HttpServer host, String origin) {
        this.origin = origin;
        host.createContext("/font/", this::handle);
        host.createContext("/v1/font/", this::handle);
        host.createContext("/fonts/", this::handle);
        host.createContext("/preview/", this::handle);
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

    /** A test's own call: the user uid owns the package. */
    public void grant(String uid, String packageId) {
        owned.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(packageId);
    }

    public void addFont(Font font) {
        fonts.add(font);
    }

    /** Takes every listed font away, the three listed from the start too. */
    public void clearFonts() {
        fonts.clear();
    }

    /** How many font lists were asked for (the app caches the list). */
    public int listRequests() {
        return listRequests.get();
    }

    public int downloads() {
        return downloads.get();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/v1/")) {
                path = path.substring(3);
            }
            if (path.equals("/font/queryFontInfo")) {
                queryFontInfo(ex);
            } else if (path.startsWith("/fonts/") && path.endsWith(".zip")) {
                fontZip(ex, path.substring("/fonts/".length(), path.length() - 4));
            } else if (path.equals("/fontpack/query_by_font")) {
                queryByFont(ex);
            } else if (path.startsWith("/preview/") && path.endsWith(".png")) {
                preview(ex, path.substring("/preview/".length(), path.length() - 4));
            } else {
                Http.send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            Http.send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void queryFontInfo(HttpExchange ex) throws IOException {
        listRequests.incrementAndGet();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = Http.parseQuery(body, true, FontServer::decodeOrNull);
        Map<String, String> query = Http.parseQuery(ex.getRequestURI().getRawQuery(), true, FontServer::decodeOrNull);
        form.putAll(query);
        if (!form.containsKey("apppackage") || !form.containsKey("appversion")
                || ex.getRequestHeaders().getFirst("client_id") == null) {
            Http.json(ex, 200, "{\"code\":400,\"msg\":\"missing parameter\",\"data\":null}");
            return;
        }
        String uid = form.get("userid");
        StringBuilder sb = new StringBuilder("{\"code\":200,\"msg\":\"ok\",\"data\":[");
        synchronized (fonts) {
            for (int i = 0; i < fonts.size(); i++) {
                Font f = fonts.get(i);
                String file = fileName(f);
                if (i > 0) {
                    sb.append(',');
                }
                sb.append('{')
                        .append("\"font_name\":").append(q(f.name)).append(',')
                        .append("\"full_name\":").append(q(f.name + " Regular")).append(',')
                        .append("\"postscript_name\":").append(q(f.name.replace(" ", "") + "-Regular")).append(',')
                        .append("\"font_file_name\":").append(q(file + ".ttf")).append(',')
                        .append("\"preview_url\":").append(q(origin + "/preview/" + file + ".png")).append(',')
                        .append("\"font_file_url\":").append(f.free ? q(origin + "/fonts/" + file + ".zip") : "\"\"").append(',')
                        .append("\"is_free\":").append(f.free).append(',')
                        .append("\"font_file_size\":").append(fontBytes().length).append(',')
                        .append("\"is_buy\":").append(f.packageId != null && owns(uid, f.packageId)).append(',')
                        .append("\"font_of_packages\":[");
                if (f.packageId != null) {
                    sb.append("{\"package_id\":").append(q(f.packageId))
                            .append(",\"package_file_url\":").append(q(origin + "/fonts/" + file + ".zip"))
                            .append(",\"package_file_size\":").append(zip(file).length)
                            .append(",\"package_name\":").append(q(f.packageId))
                            .append(",\"included_font_num\":1}");
                }
                sb.append("]}");
            }
        }
        sb.append("]}");
        Http.json(ex, 200, sb.toString());
    }

    private void queryByFont(HttpExchange ex) throws IOException {
        Map<String, String> query = Http.parseQuery(ex.getRequestURI().getRawQuery(), true, FontServer::decodeOrNull);
        String uid = query.get("uid");
        String fontName = query.get("font_name");
        String productId = null;
        synchronized (fonts) {
            for (Font f : fonts) {
                boolean match = f.name.equals(fontName) || (f.packageId != null && f.packageId.equals(fontName))
                        || (fontName != null && fontName.endsWith("/fonts/" + fileName(f) + ".zip"));
                if (match && f.packageId != null && owns(uid, f.packageId)) {
                    productId = f.packageId;
                }
            }
        }
        Http.json(ex, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + (productId == null ? "null" : "{\"productId\":" + q(productId) + "}") + "}");
    }

    private void fontZip(HttpExchange ex, String file) throws IOException {
        downloads.incrementAndGet();
        if (file.equals("bad")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("../outside.ttf"));
                zip.write(fontBytes());
                zip.closeEntry();
            }
            Http.send(ex, 200, "application/zip", out.toByteArray());
            return;
        }
        synchronized (fonts) {
            for (Font f : fonts) {
                if (fileName(f).equals(file)) {
                    Http.send(ex, 200, "application/zip", zip(file));
                    return;
                }
            }
        }
        Http.send(ex, 404, "text/plain", "no such font");
    }

    private void preview(HttpExchange ex, String file) throws IOException {
        String name = null;
        synchronized (fonts) {
            for (Font f : fonts) {
                name = fileName(f).equals(file) ? f.name : name;
            }
        }
        if (name == null) {
            Http.send(ex, 404, "text/plain", "no such font");
            return;
        }
        java.awt.Font font;
        try {
            font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new ByteArrayInputStream(fontBytes()))
                    .deriveFont(32f);
        } catch (FontFormatException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        FontMetrics metrics = measure.createGraphics().getFontMetrics(font);
        BufferedImage image = new BufferedImage(metrics.stringWidth(name) + 8, metrics.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(Color.BLACK);
        g.drawString(name, 4, metrics.getAscent());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        Http.send(ex, 200, "image/png", out.toByteArray());
    }

    private boolean owns(String uid, String packageId) {
        Set<String> set = uid == null ? null : owned.get(uid);
        return set != null && set.contains(packageId);
    }

    /** Lower case, no spaces: the names the app turns into "x.zip". */
    private static String fileName(Font f) {
        return f.name.toLowerCase().replace(" ", "");
    }

    private static byte[] zip(String file) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(file + ".ttf"));
                zip.write(fontBytes());
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A real TrueType file of this machine when there is one, else a few placeholder bytes. */
    private static byte[] fontBytes() {
        File ttf = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        try {
            if (ttf.isFile()) {
                return Files.readAllBytes(ttf.toPath());
            }
        } catch (IOException ignored) {
        }
        return new byte[]{0, 1, 0, 0, 0, 0, 0, 0};
    }

    private static String q(String s) {
        if (s == null) {
            return "null";
        }
        return "\"" + Http.escape(s) + "\"";
    }

    /** A %-escaped part decoded as UTF-8, or null when it does not decode (its pair is then left out). */
    private static String decodeOrNull(String s) {
        try {
            return Http.decode(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
