package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the pay, order and permit servers the app's subscription and font parts talk to,
 * on 127.0.0.1 with the JDK http server. Like a licence server it never grants anything by
 * itself; it serves data:
 * <ul>
 * <li>pay (PayApi, provider 2): POST /v1/pay/querySkuInfo (SKU list), /v1/pay/queryOrder (the
 * orders held for the user: those a test added and those the app created, "ORDER_COMPLETE" once
 * confirmed, else "ORDER_UNPAID"; empty by default; with order_type, those of that product type
 * only: 1 in-app product such as a font pack, 2 subscription), /v1/pay/queryUserInfo;
 * /v1/pay/freeRecharge and /v1/pay/queryFreePermit are refused (no trial is given).</li>
 * <li>font store (provider 1): POST /v1/font/queryFontPackage (font packages, each with
 * packageSize: the bytes of the font files it holds). The editor's font
 * list (/font/queryFontInfo) is FontServer's: mount it on this server with
 * {@code fontServer.mount(payServer.httpServer(), payServer.baseUrl())}; the font permits
 * (/fontpack/) stay this server's.</li>
 * <li>permits (provider 3): GET /permits/check answers an expired edit permit; GET
 * /fontpack/query_by_font answers "not owned" (no data).</li>
 * <li>orders (modulepay HttpPoster): POST /ordercenter/api/custom_order/create makes an order after
 * checking the sign header (md5(sign key + body + timestamp + client id)); POST
 * /ordercenter/api/custom_order/confirm/{id} answers "not paid";
 * POST /android_google/api/google/custom_charge_retry and /custom_subscription_retry (restore)
 * are refused.</li>
 * </ul>
 * Only a test's own calls on this object ({@link #addOrder}, {@link #markPaid}, {@link #grantPermit},
 * {@link #grantFontPack}) make an order confirmable, a permit valid or a font pack owned; the app
 * has no way to reach them.
 * <p>
 * Start it, then point the app at it: {@code System.setProperty("norvavio.net.baseUrl", server.baseUrl())}
 * (the HTTP stack and the pay module both read it). Requests this server does not know are passed
 * on to {@link #setFallback(String)} when one is set (e.g. the AccountServer), so one base URL can
 * serve both.
 */
public class PayServer {
    /** The client id the app sends (PayUtils / PayApi). */
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    /** The shared key the pay module signs with (PayUtils SIGN_KEY, passed as "callbackUrl"). */
    public static final String SIGN_KEY = "YOUR_CLIENT_SECRET";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** One order of the order list (/pay/queryOrder). */
    public static final class Order {
        public final String orderId;
        public final String thirdSkuName;
        public final String status;
        public final String payTm;
        public final String cartInfoString;
        /** The product type: 1 in-app product (a font pack), 2 subscription. */
        public final int orderType;

        Order(String orderId, String thirdSkuName, String status, String payTm, String cartInfoString, int orderType) {
            this.orderId = orderId;
            this.thirdSkuName = thirdSkuName;
            this.status = status;
            this.payTm = payTm;
            this.cartInfoString = cartInfoString;
            this.orderType = orderType;
        }
    }

    /** An order made through the order center (create / confirm). */
    public static final class CreatedOrder {
        public final String orderId;
        public final String uid;
        public final String skuId;
        public final String skuName;
        public final int productType;
        /** Day of creation, yyyy-MM-dd. */
        public final String createdOn;
        public volatile boolean confirmed;

        CreatedOrder(String orderId, String uid, String skuId, String skuName, int productType, String createdOn) {
            this.orderId = orderId;
            this.uid = uid;
            this.skuId = skuId;
            this.skuName = skuName;
            this.productType = productType;
            this.createdOn = createdOn;
        }
    }

    private final List<JSONObject> skus = new CopyOnWriteArrayList<>();
    private final List<JSONObject> fontPackages = new CopyOnWriteArrayList<>();
    /** user id -> orders */
    private final Map<String, List<Order>> orders = new ConcurrentHashMap<>();
    /** order id -> created order */
    private final Map<String, CreatedOrder> created = new ConcurrentHashMap<>();
    /** SKU ids a test marked paid -> permit expiry (ms) granted on confirm */
    private final Map<String, Long> paidSkus = new ConcurrentHashMap<>();
    /** user id -> edit permit expiry (ms); only tests set it */
    private final Map<String, Long> permits = new ConcurrentHashMap<>();
    /** user id + "\n" + font name -> product id; only tests set it */
    private final Map<String, String> fontPacks = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile String fallback;
    private HttpServer server;

    public PayServer() {
        addSku("pdf_editor_monthly", "PDF Editor Monthly", "monthly", null, null, 0);
        addSku("pdf_editor_annual", "PDF Editor Annual", "annual", "pdf_editor_annual_discount",
                "PDF Editor Annual (offer)", 7);
        addFontPackage("font_pack_business", "Business fonts", "font_pack_business", 1,
                font("DejaVuSans.ttf"), font("DejaVuSans-Bold.ttf"), font("DejaVuSerif.ttf"));
        addFontPackage("font_pack_handwriting", "Handwriting fonts", "font_pack_handwriting", 1,
                font("DejaVuSansMono.ttf"), font("DejaVuSansMono-Bold.ttf"));
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = Http.loopback();
        server.createContext("/", this::handle);
        // Kept here when FontServer mounts its /font/ routes on this server.
        server.createContext("/font/queryFontPackage", this::handle);
        server.createContext("/v1/font/queryFontPackage", this::handle);
        server.start();
    }

    public synchronized void stop() {
        Http.stop(server);
        server = null;
    }

    /** The running server, for other stand-ins to mount their routes on (e.g. FontServer.mount). */
    public HttpServer httpServer() {
        return server;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return Http.baseUrl(server);
    }

    /** Requests this server does not serve go to this origin (e.g. AccountServer.baseUrl()). */
    public void setFallback(String origin) {
        fallback = origin;
    }

    /** "METHOD path" of every request served, in order. */
    public List<String> requests() {
        return Collections.unmodifiableList(requests);
    }

    // ---- data (what the servers list) ----

    public void clearSkus() {
        skus.clear();
    }

    public void addSku(String skuId, String skuName, String skuType, String discountSkuId, String discountSkuName,
                       int freeDays) {
        JSONObject o = new JSONObject();
        put(o, "skuId", skuId);
        put(o, "skuName", skuName);
        put(o, "skuType", skuType);
        put(o, "discountSkuId", discountSkuId);
        put(o, "discountSkuName", discountSkuName);
        put(o, "freeDays", freeDays);
        skus.add(o);
    }

    public void clearFontPackages() {
        fontPackages.clear();
    }

    /** A font package holding the given font files. */
    public void addFontPackage(String packageId, String packageName, String skuId, int skuType, File... fonts) {
        long size = 0;
        for (File f : fonts) {
            size += f.length();
        }
        JSONObject o = new JSONObject();
        put(o, "packageId", packageId);
        put(o, "packageName", packageName);
        put(o, "skuId", skuId);
        put(o, "skuType", skuType);
        put(o, "packageSize", size);
        fontPackages.add(o);
    }

    /** A font file of this machine (DejaVu). */
    public static File font(String name) {
        return new File("/usr/share/fonts/truetype/dejavu", name);
    }

    /** An order in the user's order list (status e.g. "ORDER_COMPLETE"; type 1 in-app, 2 subscription). */
    public Order addOrder(String userId, String thirdSkuName, String status, String payTm, String cartInfoString,
                          int orderType) {
        Order order = new Order(UUID.randomUUID().toString(), thirdSkuName, status, payTm,
                cartInfoString != null ? cartInfoString : "[]", orderType);
        orders.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(order);
        return order;
    }

    public Map<String, CreatedOrder> createdOrders() {
        return Collections.unmodifiableMap(created);
    }

    // ---- test-only grants ----

    /**
     * Test hook: a confirm of an order for this SKU succeeds, and the buyer's edit permit then runs
     * to permitExpireMs (0 for none, e.g. a font pack); a paid font package's SKU makes the buyer
     * own that package.
     */
    public void markPaid(String skuId, long permitExpireMs) {
        paidSkus.put(skuId, permitExpireMs);
    }

    /** Test hook: the user's edit permit runs to expireMs. */
    public void grantPermit(String userId, long expireMs) {
        permits.put(userId, expireMs);
    }

    /** Test hook: the user owns the pack of this font. */
    public void grantFontPack(String userId, String fontName, String productId) {
        fontPacks.put(userId + "\n" + fontName, productId);
    }

    /** Takes back every test grant. */
    public void resetGrants() {
        paidSkus.clear();
        permits.clear();
        fontPacks.clear();
    }

    // ---- serving ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            byte[] bodyBytes = ex.getRequestBody().readAllBytes();
            String body = new String(bodyBytes, StandardCharsets.UTF_8);
            Map<String, String> params = Http.parseQuery(ex.getRequestURI().getRawQuery(), true);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(Http.parseQuery(body, true));
            }
            if (path.startsWith("/v1/")) {
                path = path.substring(3);
            }
            requests.add(method + " " + path);
            long now = System.currentTimeMillis();
            switch (path) {
                case "/pay/querySkuInfo":
                    sendJson(ex, result(200, "ok").put("data", new JSONArray(skus)));
                    return;
                case "/pay/queryOrder": {
                    JSONArray list = new JSONArray();
                    String user = String.valueOf(params.get("userid"));
                    List<Order> own = new ArrayList<>(orders.getOrDefault(user, Collections.emptyList()));
                    for (CreatedOrder c : created.values()) {
                        if (c.uid.equals(user)) {
                            own.add(new Order(c.orderId, c.skuName, c.confirmed ? "ORDER_COMPLETE" : "ORDER_UNPAID",
                                    c.createdOn, new JSONArray().put(new JSONObject().put("skuId", c.skuId)
                                    .put("skuName", c.skuName).put("count", 1)).toString(), c.productType));
                        }
                    }
                    String orderType = params.get("order_type");
                    for (Order o : own) {
                        if (orderType != null && !orderType.equals(String.valueOf(o.orderType))) {
                            continue;
                        }
                        list.put(new JSONObject().put("orderId", o.orderId).put("thirdSkuName", o.thirdSkuName)
                                .put("status", o.status).put("payTm", o.payTm)
                                .put("cartInfoString", o.cartInfoString));
                    }
                    sendJson(ex, result(200, "ok").put("data", list));
                    return;
                }
                case "/pay/queryUserInfo":
                    sendJson(ex, result(200, "ok"));
                    return;
                case "/pay/freeRecharge":
                    // No free trial is given.
                    sendJson(ex, result(403, "free trial refused").put("data", 0));
                    return;
                case "/pay/queryFreePermit":
                    sendJson(ex, result(403, "no free permit"));
                    return;
                case "/font/queryFontPackage":
                    sendJson(ex, result(200, "ok").put("data", new JSONArray(fontPackages)));
                    return;
                case "/permits/check": {
                    Long granted = permits.get(String.valueOf(params.get("uid")));
                    // Without a test grant the permit has expired a day ago.
                    long expire = granted != null ? granted : now - DAY;
                    sendJson(ex, result(200, "ok").put("data", new JSONObject()
                            .put("expire_time", String.valueOf(expire)).put("now_time", String.valueOf(now))));
                    return;
                }
                case "/fontpack/query_by_font": {
                    String productId = fontPacks.get(params.get("uid") + "\n" + params.get("font_name"));
                    JSONObject reply = result(200, "ok");
                    if (productId != null) {
                        reply.put("data", new JSONObject().put("productId", productId));
                    }
                    sendJson(ex, reply);
                    return;
                }
                default:
                    break;
            }
            if (path.startsWith("/ordercenter/") || path.startsWith("/android_google/")) {
                if (!signed(ex, body)) {
                    Http.json(ex, 403, "{\"code\":403,\"message\":\"sign error\",\"msg\":\"sign error\"}");
                    return;
                }
                if (path.equals("/ordercenter/api/custom_order/create")) {
                    createOrder(ex, new JSONObject(body));
                    return;
                }
                if (path.startsWith("/ordercenter/api/custom_order/confirm/")) {
                    confirmOrder(ex, path.substring("/ordercenter/api/custom_order/confirm/".length()));
                    return;
                }
                if (path.equals("/android_google/api/google/custom_charge_retry")
                        || path.equals("/android_google/api/google/custom_subscription_retry")) {
                    // A restore is never granted here.
                    sendJson(ex, new JSONObject().put("code", 403).put("msg", "restore refused"));
                    return;
                }
            }
            if (fallback != null) {
                Http.forward(ex, fallback, bodyBytes);
                return;
            }
            Http.json(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
        } catch (Exception e) {
            Http.json(ex, 500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    private void createOrder(HttpExchange ex, JSONObject request) throws IOException, JSONException {
        JSONArray cart = request.optJSONArray("cart_infos");
        if (cart == null || cart.length() == 0 || request.optString("uid", "").isEmpty()) {
            sendJson(ex, new JSONObject().put("code", 400).put("message", "bad order"));
            return;
        }
        String skuId = cart.getJSONObject(0).optString("product_id");
        String skuName = cart.getJSONObject(0).optString("product_name", skuId);
        int productType = 1;
        String reqParam = request.optString("req_param", "");
        if (!reqParam.isEmpty()) {
            productType = new JSONObject(reqParam).optInt("product_type", 1);
        }
        CreatedOrder order = new CreatedOrder("ord_" + UUID.randomUUID().toString().replace("-", ""),
                request.getString("uid"), skuId, skuName, productType,
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        created.put(order.orderId, order);
        JSONArray links = new JSONArray().put(new JSONObject().put("rel", "confirm")
                .put("href", origin(ex) + "/ordercenter/api/custom_order/confirm/" + order.orderId)
                .put("method", "POST"));
        sendJson(ex, new JSONObject().put("code", 0).put("message", "ok").put("order_id", order.orderId)
                .put("links", links));
    }

    private void confirmOrder(HttpExchange ex, String orderId) throws IOException, JSONException {
        CreatedOrder order = created.get(orderId);
        if (order == null) {
            sendJson(ex, new JSONObject().put("code", 404).put("msg", "no such order"));
            return;
        }
        Long permitExpire = paidSkus.get(order.skuId);
        if (permitExpire == null) {
            // The store's payment is not seen as paid: the order stays unconfirmed.
            sendJson(ex, new JSONObject().put("code", 402).put("msg", "order not paid"));
            return;
        }
        order.confirmed = true;
        if (permitExpire > 0) {
            permits.put(order.uid, permitExpire);
        }
        if (order.productType == 1) {
            // A paid font package is owned from now on.
            for (JSONObject pkg : fontPackages) {
                if (order.skuId.equals(pkg.optString("skuId"))) {
                    fontPacks.put(order.uid + "\n" + pkg.optString("packageId"), order.skuId);
                }
            }
        }
        sendJson(ex, new JSONObject().put("code", 0).put("msg", "ok").put("token", orderId));
    }

    /** sign = md5(sign key + body + timestamp + client id) with the client-id and timestamp headers. */
    private boolean signed(HttpExchange ex, String body) {
        String sign = ex.getRequestHeaders().getFirst("sign");
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        String clientId = ex.getRequestHeaders().getFirst("client-id");
        if (sign == null || timestamp == null || !CLIENT_ID.equals(clientId)) {
            return false;
        }
        return sign.equalsIgnoreCase(Http.md5(SIGN_KEY + body + timestamp + clientId));
    }

    private static String origin(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    private static JSONObject result(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject json) throws IOException {
        Http.json(ex, 200, json.toString());
    }

    /** The ids of the SKUs served. */
    public List<String> skuIds() {
        List<String> ids = new ArrayList<>();
        for (JSONObject o : skus) {
            ids.add(o.optString("skuId"));
        }
        return ids;
    }
}
