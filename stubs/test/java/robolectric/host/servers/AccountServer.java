package robolectric.host.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
            Map<String, String> query = Http.parseQuery(ex.getRequestURI().getRawQuery(), false);
            Matcher m;
            if (!signatureOk(ex, text)) {
                Http.send(ex, 403, "application/json", "{\"result\":\"SignatureError\"}");
            } else if (path.equals("/api/signin") && method.equals("POST")) {
                if (!ex.getRequestHeaders().containsKey("Sign")) {
                    Http.send(ex, 403, "application/json", "{\"result\":\"SignatureError\"}");
                    return;
                }
                signIn(ex, field(text, "account"), field(text, "password"));
            } else if ((m = match("/api/session/exchange/([^/]+)", path)).matches()) {
                String email = codes.remove(Http.decode(m.group(1)));
                if (email == null) {
                    Http.json(ex, 200, "{\"result\":\"InvalidCode\"}");
                } else {
                    Http.json(ex, 200, loginReply(email));
                }
            } else if ((m = match("/api/session/([^/]+)/detail", path)).matches()) {
                Account account = sessionAccount(Http.decode(m.group(1)));
                if (account == null) {
                    Http.send(ex, 401, "application/json", "{\"result\":\"InvalidSession\"}");
                } else {
                    Http.json(ex, 200, detail(account));
                }
            } else if ((m = match("/api/session/([^/]+)", path)).matches()) {
                String sid = Http.decode(m.group(1));
                Account account = sessionAccount(sid);
                if (account == null) {
                    Http.send(ex, 401, "application/json", "{\"result\":\"InvalidSession\"}");
                } else {
                    Http.json(ex, 200, "{\"result\":\"ok\",\"wps_sid\":\"" + Http.escape(sid) + "\",\"userid\":\""
                            + Http.escape(account.email) + "\",\"loginmode\":\"email:" + Http.escape(account.email)
                            + "\"}");
                }
            } else if (path.equals("/api/v3/mine") && method.equals("POST")) {
                Account account = sessionAccount(Http.cookie(ex, "wps_sid", false));
                String nickname = field(text, "nickname");
                if (account == null) {
                    Http.send(ex, 401, "application/json", "{\"result\":\"InvalidSession\"}");
                } else if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 30) {
                    Http.send(ex, 400, "application/json", "{\"result\":\"InvalidNickname\"}");
                } else {
                    account.nickname = nickname;
                    Http.json(ex, 200, detail(account));
                }
            } else if (path.equals("/api/logout") && method.equals("POST")) {
                // Ending a session that is already gone is still a successful log-out.
                String sid = Http.cookie(ex, "wps_sid", false);
                if (sid != null) {
                    sessions.remove(sid);
                }
                Http.json(ex, 200, "{\"result\":\"ok\"}");
            } else if (path.equals("/api/v3/groups")) {
                Account account = sessionAccount(Http.cookie(ex, "wps_sid", false));
                if (account == null) {
                    Http.send(ex, 401, "application/json", "{\"result\":\"InvalidSession\"}");
                } else {
                    Http.json(ex, 200, "{\"result\":\"ok\",\"groups\":[]}");
                }
            } else if (path.equals("/api/v3/oauth/url")) {
                String utype = query.get("utype");
                if (utype == null || !utype.matches("[a-z]+")) {
                    Http.send(ex, 400, "application/json", "{\"result\":\"InvalidType\"}");
                } else {
                    Http.json(ex, 200, "{\"result\":\"ok\",\"url\":\"" + baseUrl() + "/oauth/" + utype + ".html\"}");
                }
            } else if (path.equals("/api/v3/oauth/mobile") && method.equals("POST")) {
                signIn(ex, field(text, "account"), field(text, "password"));
            } else if ((m = match("/api/user/([^/]+)/avatar/uptoken", path)).matches()) {
                Account account = account(Http.decode(m.group(1)));
                if (account == null) {
                    Http.send(ex, 404, "application/json", "{\"result\":\"UserNotExists\"}");
                } else {
                    String key = "avatar-" + UUID.randomUUID().toString().replace("-", "");
                    String token = UUID.randomUUID().toString();
                    uploadTokens.put(token, key);
                    Http.json(ex, 200, "{\"key\":\"" + key + "\",\"token\":\"" + token + "\",\"url\":\"/api/upload\"}");
                }
            } else if (path.equals("/api/upload") && method.equals("POST")) {
                upload(ex, body);
            } else if ((m = match("/api/user/([^/]+)/avatar", path)).matches() && method.equals("POST")) {
                Account account = account(Http.decode(m.group(1)));
                String key = field(text, "key");
                if (account == null) {
                    Http.json(ex, 200, "{\"result\":\"UserNotExists\"}");
                } else if (key == null || !uploads.containsKey(key)) {
                    Http.json(ex, 200, "{\"result\":\"InvalidKey\"}");
                } else {
                    account.pic = baseUrl() + "/avatar/" + key;
                    Http.json(ex, 200, "{\"result\":\"ok\"}");
                }
            } else if ((m = match("/avatar/([^/]+)", path)).matches()) {
                byte[] data = uploads.get(m.group(1));
                if (data == null) {
                    Http.send(ex, 404, "text/plain", "not found");
                } else {
                    Http.send(ex, 200, "image/png", data);
                }
            } else if (path.equals("/api/signup") && method.equals("POST")) {
                signUp(ex, field(text, "account"), field(text, "password"), field(text, "nickname"));
            } else if (path.equals("/api/forgot") && method.equals("POST")) {
                String email = field(text, "account");
                Http.json(ex, 200, account(email) == null ? "{\"result\":\"UserNotExists\"}" : "{\"result\":\"ok\"}");
            } else if (path.equals("/api/oauth/authorize") && method.equals("POST")) {
                String provider = field(text, "provider");
                if (provider == null || !provider.matches("[a-z]+")) {
                    Http.json(ex, 200, "{\"result\":\"InvalidType\"}");
                } else {
                    String email = provider + "-user@" + provider + ".example";
                    if (account(email) == null) {
                        addAccount(email, UUID.randomUUID().toString(), provider + " user");
                    }
                    Http.json(ex, 200, "{\"result\":\"ok\",\"code\":\"" + newCode(email) + "\"}");
                }
            } else if (path.equals("/signup.html")) {
                html(ex, SIGNUP_PAGE);
            } else if (path.equals("/forgot.html")) {
                html(ex, FORGOT_PAGE);
            } else if ((m = match("/oauth/([a-z]+)\\.html", path)).matches()) {
                html(ex, OAUTH_PAGE.replace("$PROVIDER", m.group(1)));
            } else {
                Http.send(ex, 404, "application/json", "{\"result\":\"NotFound\"}");
            }
        } catch (RuntimeException e) {
            Http.send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void signIn(HttpExchange ex, String email, String password) throws IOException {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            Http.json(ex, 200, "{\"result\":\"InvalidAccount\"}");
            return;
        }
        Account account = account(email);
        if (account == null) {
            Http.json(ex, 200, "{\"result\":\"UserNotExists\"}");
        } else if (password == null || !password.equals(account.password)) {
            Http.json(ex, 200, "{\"result\":\"wrongPassword\"}");
        } else {
            Http.json(ex, 200, loginReply(account.email));
        }
    }

    private void signUp(HttpExchange ex, String email, String password, String nickname) throws IOException {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            Http.json(ex, 200, "{\"result\":\"InvalidAccount\"}");
        } else if (password == null || password.length() < 6) {
            Http.json(ex, 200, "{\"result\":\"InvalidPassword\"}");
        } else if (account(email) != null) {
            Http.json(ex, 200, "{\"result\":\"AccountExists\"}");
        } else {
            String name = nickname == null || nickname.trim().isEmpty() ? email.substring(0, email.indexOf('@')) : nickname;
            addAccount(email, password, name);
            Http.json(ex, 200, "{\"result\":\"ok\",\"code\":\"" + newCode(email) + "\"}");
        }
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = Multipart.parse(contentType, body);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = token == null ? null : uploadTokens.remove(token);
        byte[] file = parts.get("file");
        if (key == null || file == null) {
            Http.send(ex, 400, "application/json", "{\"result\":\"InvalidToken\"}");
            return;
        }
        uploads.put(key, file);
        Http.json(ex, 200, "{\"result\":\"ok\",\"key\":\"" + key + "\"}");
    }

    private String loginReply(String email) {
        String sid = openSession(email);
        return "{\"result\":\"ok\",\"loginmode\":\"email:" + Http.escape(email) + "\",\"wps_sid\":\"" + sid + "\"}";
    }

    private static String detail(Account account) {
        return "{\"result\":\"ok\",\"userid\":\"" + Http.escape(account.email)
                + "\",\"nickName\":\"" + Http.escape(account.nickname)
                + "\",\"regregion\":\"" + Http.escape(account.regregion) + "\",\"pic\":\"" + Http.escape(account.pic)
                + "\",\"account\":\"" + Http.escape(account.email) + "\"}";
    }

    private Account sessionAccount(String sid) {
        String email = sid == null ? null : sessions.get(sid);
        return email == null ? null : account(email);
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
            Map<String, String> q = Http.parseQuery(ex.getRequestURI().getRawQuery(), false);
            extra = "{\"utype\":\"" + q.get("utype") + "\",\"keeponline\":\"" + q.get("keeponline") + "\"}";
        }
        for (String url : new String[]{raw, decoded}) {
            if (sign.equals(Http.md5(url + body + timestamp + clientId))
                    || (!extra.isEmpty() && sign.equals(Http.md5(url + extra + timestamp + clientId)))) {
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
        // A JSON body has no form fields.
        return body.trim().startsWith("{") ? null : Http.parseQuery(body, false).get(name);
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

    private static void html(HttpExchange ex, String html) throws IOException {
        Http.send(ex, 200, "text/html; charset=utf-8", html);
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
