package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the account (sign-in) server the app's user part talks to, on 127.0.0.1 with the
 * JDK http server. It keeps accounts and sessions in memory and answers the endpoints the code
 * calls: POST /api/signin, GET /api/session/{sid}[/detail], GET /api/session/exchange/{code},
 * POST /api/v3/mine, GET /api/v3/oauth/url, POST /api/v3/oauth/mobile, GET /api/v3/groups,
 * GET /api/user/{id}/avatar/uptoken, POST /api/upload, POST /api/user/{id}/avatar, GET /avatar/{key},
 * POST /api/logout, the pages /signup.html, /forgot.html and /oauth/{provider}.html (plain
 * stand-ins for the Facebook/Google/Twitter/Dropbox sign-in pages), plus the pages' own calls
 * POST /api/signup, /api/forgot and /api/oauth/authorize.
 * <p>
 * Start it, then point the app at it: {@code System.setProperty("norvavio.net.baseUrl", server.baseUrl())}.
 * Signed requests (Client-Id, Timestamp, Sign headers) are checked: a wrong signature gets 403.
 */
public class AccountServer {
    public static final String CLIENT_ID = "pdf_android";

    /** One account; userid is the e-mail. */
    public static final class Account {
        public final String email;
        public volatile String password;
        public volatile String nickname;
        public volatile String pic = "";
        public volatile String regregion = "us";

        Account(String email, String password, String nickname) {
            this.email = email;
            this.password = password;
            this.nickname = nickname;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** session id -> account e-mail */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** one-time exchange code -> account e-mail */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** upload key -> uploaded bytes */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** upload token -> upload key */
    private final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    private HttpServer server;

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Adds (or replaces) an account; for tests and the start command. */
    public Account addAccount(String email, String password, String nickname) {
        Account account = new Account(email, password, nickname);
        accounts.put(email.toLowerCase(), account);
        return account;
    }

    public Account account(String email) {
        return email == null ? null : accounts.get(email.toLowerCase());
    }

    /** Opens a session for the account, as a sign-in would; returns its id. */
    public String openSession(String email) {
        String sid = "sid-" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, email.toLowerCase());
        return sid;
    }

    public boolean hasSession(String sid) {
        return sid != null && sessions.containsKey(sid);
    }

    /** An exchange code for the account, as the web pages get after sign-up or third-party sign-in. */
    public String newCode(String email) {
        String code = "code-" + UUID.randomUUID().toString().replace("-", "");
        codes.put(code, email.toLowerCase());
        return code;
    }

    public byte[] upload(String key) {
        return uploads.get(key);
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Matcher m;
            if (!signatureOk(ex, text)) {
                send(ex, 403, "application/json", "{\"result\":\"SignatureError\"}");
            } else if (path.equals("/api/signin") && method.equals("POST")) {
                if (!ex.getRequestHeaders().containsKey("Sign")) {
                    send(ex, 403, "application/json", "{\"result\":\"SignatureError\"}");
                    return;
                }
                signIn(ex, field(text, "account"), field(text, "password"));
            } else if ((m = match("/api/session/exchange/([^/]+)", path)).matches()) {
                String email = codes.remove(decode(m.group(1)));
                if (email == null) {
                    json(ex, "{\"result\":\"InvalidCode\"}");
                } else {
                    json(ex, loginReply(email));
                }
            } else if ((m = match("/api/session/([^/]+)/detail", path)).matches()) {
                Account account = sessionAccount(decode(m.group(1)));
                if (account == null) {
                    send(ex, 401, "application/json", "{\"result\":\"InvalidSession\"}");
                } else {
                    json(ex, detail(account));
                }
            } else if ((m = match("/api/session/([^/]+)", path)).matches()) {
                String sid = decode(m.group(1));
                Account account = sessionAccount(sid);
                if (account == null) {
                    send(ex, 401, "application/json", "{\"result\":\"InvalidSession\"}");
                } else {
                    json(ex, "{\"result\":\"ok\",\"wps_sid\":\"" + esc(sid) + "\",\"userid\":\""
                            + esc(account.email) + "\",\"loginmode\":\"email:" + esc(account.email) + "\"}");
                }
            } else if (path.equals("/api/v3/mine") && method.equals("POST")) {
                Account account = sessionAccount(cookieSid(ex));
                String nickname = field(text, "nickname");
                if (account == null) {
                    send(ex, 401, "application/json", "{\"result\":\"InvalidSession\"}");
                } else if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 30) {
                    send(ex, 400, "application/json", "{\"result\":\"InvalidNickname\"}");
                } else {
                    account.nickname = nickname;
                    json(ex, detail(account));
                }
            } else if (path.equals("/api/logout") && method.equals("POST")) {
                // Ending a session that is already gone is still a successful log-out.
                String sid = cookieSid(ex);
                if (sid != null) {
                    sessions.remove(sid);
                }
                json(ex, "{\"result\":\"ok\"}");
            } else if (path.equals("/api/v3/groups")) {
                Account account = sessionAccount(cookieSid(ex));
                if (account == null) {
                    send(ex, 401, "application/json", "{\"result\":\"InvalidSession\"}");
                } else {
                    json(ex, "{\"result\":\"ok\",\"groups\":[]}");
                }
            } else if (path.equals("/api/v3/oauth/url")) {
                String utype = query.get("utype");
                if (utype == null || !utype.matches("[a-z]+")) {
                    send(ex, 400, "application/json", "{\"result\":\"InvalidType\"}");
                } else {
                    json(ex, "{\"result\":\"ok\",\"url\":\"" + baseUrl() + "/oauth/" + utype + ".html\"}");
                }
            } else if (path.equals("/api/v3/oauth/mobile") && method.equals("POST")) {
                signIn(ex, field(text, "account"), field(text, "password"));
            } else if ((m = match("/api/user/([^/]+)/avatar/uptoken", path)).matches()) {
                Account account = account(decode(m.group(1)));
                if (account == null) {
                    send(ex, 404, "application/json", "{\"result\":\"UserNotExists\"}");
                } else {
                    String key = "avatar-" + UUID.randomUUID().toString().replace("-", "");
                    String token = UUID.randomUUID().toString();
                    uploadTokens.put(token, key);
                    json(ex, "{\"key\":\"" + key + "\",\"token\":\"" + token + "\",\"url\":\"/api/upload\"}");
                }
            } else if (path.equals("/api/upload") && method.equals("POST")) {
                upload(ex, body);
            } else if ((m = match("/api/user/([^/]+)/avatar", path)).matches() && method.equals("POST")) {
                Account account = account(decode(m.group(1)));
                String key = field(text, "key");
                if (account == null) {
                    json(ex, "{\"result\":\"UserNotExists\"}");
                } else if (key == null || !uploads.containsKey(key)) {
                    json(ex, "{\"result\":\"InvalidKey\"}");
                } else {
                    account.pic = baseUrl() + "/avatar/" + key;
                    json(ex, "{\"result\":\"ok\"}");
                }
            } else if ((m = match("/avatar/([^/]+)", path)).matches()) {
                byte[] data = uploads.get(m.group(1));
                if (data == null) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    send(ex, 200, "image/png", data);
                }
            } else if (path.equals("/api/signup") && method.equals("POST")) {
                signUp(ex, field(text, "account"), field(text, "password"), field(text, "nickname"));
            } else if (path.equals("/api/forgot") && method.equals("POST")) {
                String email = field(text, "account");
                json(ex, account(email) == null ? "{\"result\":\"UserNotExists\"}" : "{\"result\":\"ok\"}");
            } else if (path.equals("/api/oauth/authorize") && method.equals("POST")) {
                String provider = field(text, "provider");
                if (provider == null || !provider.matches("[a-z]+")) {
                    json(ex, "{\"result\":\"InvalidType\"}");
                } else {
                    String email = provider + "-user@" + provider + ".example";
                    if (account(email) == null) {
                        addAccount(email, UUID.randomUUID().toString(), provider + " user");
                    }
                    json(ex, "{\"result\":\"ok\",\"code\":\"" + newCode(email) + "\"}");
                }
            } else if (path.equals("/signup.html")) {
                html(ex, SIGNUP_PAGE);
            } else if (path.equals("/forgot.html")) {
                html(ex, FORGOT_PAGE);
            } else if ((m = match("/oauth/([a-z]+)\\.html", path)).matches()) {
                html(ex, OAUTH_PAGE.replace("$PROVIDER", m.group(1)));
            } else {
                send(ex, 404, "application/json", "{\"result\":\"NotFound\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void signIn(HttpExchange ex, String email, String password) throws IOException {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            json(ex, "{\"result\":\"InvalidAccount\"}");
            return;
        }
        Account account = account(email);
        if (account == null) {
            json(ex, "{\"result\":\"UserNotExists\"}");
        } else if (password == null || !password.equals(account.password)) {
            json(ex, "{\"result\":\"wrongPassword\"}");
        } else {
            json(ex, loginReply(account.email));
        }
    }

    private void signUp(HttpExchange ex, String email, String password, String nickname) throws IOException {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            json(ex, "{\"result\":\"InvalidAccount\"}");
        } else if (password == null || password.length() < 6) {
            json(ex, "{\"result\":\"InvalidPassword\"}");
        } else if (account(email) != null) {
            json(ex, "{\"result\":\"AccountExists\"}");
        } else {
            String name = nickname == null || nickname.trim().isEmpty() ? email.substring(0, email.indexOf('@')) : nickname;
            addAccount(email, password, name);
            json(ex, "{\"result\":\"ok\",\"code\":\"" + newCode(email) + "\"}");
        }
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = Multipart.parse(contentType, body);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = token == null ? null : uploadTokens.remove(token);
        byte[] file = parts.get("file");
        if (key == null || file == null) {
            send(ex, 400, "application/json", "{\"result\":\"InvalidToken\"}");
            return;
        }
        uploads.put(key, file);
        json(ex, "{\"result\":\"ok\",\"key\":\"" + key + "\"}");
    }

    private String loginReply(String email) {
        String sid = openSession(email);
        return "{\"result\":\"ok\",\"loginmode\":\"email:" + esc(email) + "\",\"wps_sid\":\"" + sid + "\"}";
    }

    private static String detail(Account account) {
        return "{\"result\":\"ok\",\"userid\":\"" + esc(account.email) + "\",\"nickName\":\"" + esc(account.nickname)
                + "\",\"regregion\":\"" + esc(account.regregion) + "\",\"pic\":\"" + esc(account.pic)
                + "\",\"account\":\"" + esc(account.email) + "\"}";
    }

    private Account sessionAccount(String sid) {
        String email = sid == null ? null : sessions.get(sid);
        return email == null ? null : account(email);
    }

    private static String cookieSid(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith("wps_sid=")) {
                return p.substring("wps_sid=".length());
            }
        }
        return null;
    }

    /** Sign = md5(path[?query] + body + timestamp + client id), when the request is signed. */
    private static boolean signatureOk(HttpExchange ex, String body) {
        String sign = ex.getRequestHeaders().getFirst("Sign");
        if (sign == null) {
            return true;
        }
        String timestamp = ex.getRequestHeaders().getFirst("Timestamp");
        String clientId = ex.getRequestHeaders().getFirst("Client-Id");
        if (timestamp == null || !CLIENT_ID.equals(clientId)) {
            return false;
        }
        String raw = ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "");
        String decoded = ex.getRequestURI().getPath()
                + (ex.getRequestURI().getQuery() != null ? "?" + ex.getRequestURI().getQuery() : "");
        // The code signs the URL text it builds. The OAuth URL request signs its parameters as a
        // JSON body it does not send, so that body is rebuilt from the query here.
        String extra = "";
        if (ex.getRequestURI().getPath().equals("/api/v3/oauth/url")) {
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            extra = "{\"utype\":\"" + q.get("utype") + "\",\"keeponline\":\"" + q.get("keeponline") + "\"}";
        }
        for (String url : new String[]{raw, decoded}) {
            if (sign.equals(md5(url + body + timestamp + clientId))
                    || (!extra.isEmpty() && sign.equals(md5(url + extra + timestamp + clientId)))) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    private static Matcher match(String regex, String path) {
        return Pattern.compile(regex).matcher(path);
    }

    /** A string field of a flat JSON object, or of a form body. */
    static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        if (m.find()) {
            return unesc(m.group(1));
        }
        Map<String, String> form = parseQuery(body);
        return form.get(name);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty() || query.trim().startsWith("{")) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String unesc(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if (n == 'u' && i + 4 < s.length()) {
                    out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    out.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String md5(String text) {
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


    private static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json);
    }

    private static void html(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** Just enough multipart/form-data parsing for the avatar upload. */
    static final class Multipart {
        static Map<String, byte[]> parse(String contentType, byte[] body) {
            Map<String, byte[]> parts = new HashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) {
                return parts;
            }
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            String delim = new String(delimiter, StandardCharsets.ISO_8859_1);
            for (String section : all.split(Pattern.quote(delim))) {
                int headerEnd = section.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = section.substring(0, headerEnd);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                String content = section.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }
    }

    // ---- pages: plain forms whose script talks to this server and to the app's "qing" bridge ----

    private static final String SCRIPT_HELPERS =
            "<script>\n"
            + "function post(path, data, done){var x=new XMLHttpRequest();x.open('POST',path);"
            + "x.setRequestHeader('Content-Type','application/json');"
            + "x.onload=function(){done(JSON.parse(x.responseText));};x.send(JSON.stringify(data));}\n"
            + "function app(){return window.qing;}\n"
            + "function say(t){document.getElementById('msg').textContent=t;if(app())app().showToast(t);}\n"
            + "</script>\n";

    static final String SIGNUP_PAGE = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>Sign up</title>"
            + SCRIPT_HELPERS + "</head><body><h1>Create an account</h1>"
            + "<input id='account' type='email' placeholder='E-mail'>"
            + "<input id='nickname' placeholder='Name'>"
            + "<input id='password' type='password' placeholder='Password (6 or more characters)'>"
            + "<label><input id='agree' type='checkbox'> I accept the <a href='#' onclick=\"if(app())app().examineAgreement(location.origin+'/terms.html');return false;\">terms</a></label>"
            + "<button id='signup' onclick='signup()'>Sign up</button>"
            + "<a href='#' onclick='if(app())app().backToNativeLogin();return false;'>Sign in</a>"
            + "<p id='msg'></p>"
            + "<script>function signup(){if(!document.getElementById('agree').checked){say('Please accept the terms');return;}"
            + "post('/api/signup',{account:document.getElementById('account').value,password:document.getElementById('password').value,"
            + "nickname:document.getElementById('nickname').value},function(r){if(r.result=='ok'){if(app()){app().registSuccess();app().loginCallback(r.code);}}"
            + "else{say(r.result);}});}</script></body></html>";

    static final String FORGOT_PAGE = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>Forgot password</title>"
            + SCRIPT_HELPERS + "</head><body><h1>Reset your password</h1>"
            + "<input id='account' type='email' placeholder='E-mail'>"
            + "<button id='send' onclick='send()'>Send reset link</button>"
            + "<a href='#' onclick='if(app())app().changeSignUp();return false;'>Create an account</a>"
            + "<p id='msg'></p>"
            + "<script>function send(){post('/api/forgot',{account:document.getElementById('account').value},function(r){"
            + "if(r.result=='ok'){say('A reset link was sent');if(app())app().backToNativeLogin();}else{say(r.result);}});}</script></body></html>";

    static final String OAUTH_PAGE = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>Sign in with $PROVIDER</title>"
            + SCRIPT_HELPERS + "</head><body><h1>Sign in with $PROVIDER</h1>"
            + "<p>Stand-in sign-in page of $PROVIDER.</p>"
            + "<button id='allow' onclick='allow()'>Allow</button>"
            + "<button id='cancel' onclick='if(app())app().closeWebView();'>Cancel</button>"
            + "<p id='msg'></p>"
            + "<script>function allow(){post('/api/oauth/authorize',{provider:'$PROVIDER'},function(r){"
            + "if(r.result=='ok'){if(app())app().loginCallback(r.code);}else{say(r.result);}});}</script></body></html>";
}
