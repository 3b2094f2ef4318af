/*
 * Sends the HTTP requests described by NetReq over HttpURLConnection and fills a NetResp with the
 * status code, the response headers and, for status 200, the body text. doReq picks a path by
 * method: GET, DELETE and unknown codes go through get, and POST and PUT go through post. Both
 * paths start with openConnection, which chooses the URL form, sets up https and applies headers
 * through setDefaultHeader, and both end in readContent. Checked I/O exceptions leave every method
 * unchecked through sneakyThrow. getWebsiteDatetime is a separate call that reads only a server's
 * Date header.
 */
package com.velberia.support.stat.net;

import com.velberia.support.stat.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 处理网络请求的核心类
 */
final class NetCore {

    /**
     * Timeouts in milliseconds: 20 s to connect and 60 s to wait for data, applied to every
     * connection in setDefaultHeader.
     */
    private static final int CONNECT_TIME_OUT = 20000;
    private static final int READ_TIME_OUT = 60000;

    static {
        // HttpURLConnection drops restricted headers such as Host unless this property is set
        // before its first use, so a Host entry in NetReq.heads can reach the server.
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
    }

    private static final String DEF_AGENT = "Mozilla/5.0 (Linux; Android 6.0.1; MI 4W Build/MMB29M; wv) " +
            "AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/51.0.2704.81 Mobile Safari/537.36";

    /**
     * No body is written here, so any parameters must already be in the URL; openConnection puts
     * them there for GET and DELETE.
     */
    private NetResp get(NetReq req) {
        HttpURLConnection conn = openConnection(req);
        NetResp resp = new NetResp();
        try {
            conn.connect();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        readContent(conn, resp);

        return resp;
    }

    private HttpURLConnection openConnection(NetReq req) {
        String url;
        // GET and DELETE carry params in the query string, while POST and PUT keep the bare url
        // because post sends the params in the body.
        if (req.method == NetReq.METHOD_GET || req.method == NetReq.METHOD_DELETE) {
            url = req.buildFullUrl();
        } else {
            url = req.url;
        }
        URL baseUrl = null;
        try {
            baseUrl = new URL(url);
        } catch (MalformedURLException e) {
            throw sneakyThrow(e);
        }
        HttpURLConnection conn = null;
        try {
            // Only https connections get the socket factory and hostname verifier from
            // SecurityUtil.
            if ("https".equalsIgnoreCase(baseUrl.getProtocol())) {
                HttpsURLConnection connection = (HttpsURLConnection) baseUrl.openConnection();

                SSLSocketFactory sslSocketFactory = SecurityUtil.getSSLSocketFactory();
                connection.setSSLSocketFactory(sslSocketFactory);
                connection.setHostnameVerifier(SecurityUtil.getHostnameVerifier());
                conn = connection;
            } else {
                conn = (HttpURLConnection) baseUrl.openConnection();
            }
            setDefaultHeader(req, conn);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

        return conn;
    }

    /**
     * The body bytes are computed before connect so that Content-Length can be set. The bytes are
     * written before readContent asks for the response.
     */
    private NetResp post(NetReq req) {
        HttpURLConnection conn = openConnection(req);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        NetResp resp = new NetResp();
        OutputStream output = null;
        try {
            byte[] contentBytes = null;
            // The body is chosen in this order: gzip of the body content when there is content and
            // compression is on, otherwise the content as it is, otherwise the params string. With
            // neither content nor params, contentBytes stays null, so no length is set and nothing
            // is written.
            if (req.body.hashContent() && req.body.isCompress) {
                contentBytes = req.gzipContentBytes(req.body.content);
            } else {
                String content;
                if (req.body.hashContent()) {
                    content = req.body.content;
                } else {
                    content = req.getParamsStr();
                }
                if (!Utils.isEmpty(content)) {
                    contentBytes = content.getBytes();
                }
            }
            if (contentBytes != null) {
                // Request properties can only be set before connect, which is why the length is
                // set here and not after the write.
                conn.setRequestProperty("Content-Length", String.valueOf(contentBytes.length));
            }
            conn.connect();
            if (contentBytes != null) {
                output = conn.getOutputStream();
                output.write(contentBytes);
                output.flush();
            }
            readContent(conn, resp);
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        }

        return resp;
    }

    /**
     * getResponseCode sends the request and waits for the reply. Status and headers are always
     * stored, but content is read only for 200, so any other status leaves resp.content as NetResp
     * set it.
     */
    private void readContent(HttpURLConnection conn, NetResp resp) {
        InputStream in = null;
        try {
            resp.status = conn.getResponseCode();
            resp.heads = conn.getHeaderFields();
            if (resp.status == 200) {
                String enc = conn.getContentEncoding();
                // Requests advertise Accept-Encoding gzip and HttpURLConnection does not unpack
                // it, so a gzip Content-Encoding is decompressed here; both "gzip" and "x-gzip"
                // match contains.
                if (enc != null && enc.contains("gzip")) {
                    in = new GZIPInputStream(conn.getInputStream());
                } else {
                    in = conn.getInputStream();
                }
                resp.content = stringFromInputStream(in);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        }
    }

    /**
     * Sets the method, then fixed defaults, then caller headers last, so an entry in req.heads
     * with the same name replaces a default such as User-Agent.
     */
    private void setDefaultHeader(NetReq req, HttpURLConnection conn) {
        try {
            switch (req.method) {
                case NetReq.METHOD_DELETE:
                    conn.setRequestMethod("DELETE");
                    break;
                case NetReq.METHOD_GET:
                    conn.setRequestMethod("GET");
                    break;
                case NetReq.METHOD_POST:
                    conn.setRequestMethod("POST");
                    // Only POST gets a Content-Type: gzip bodies go as octet-stream with
                    // Content-Encoding gzip, and anything else as form-encoded. An unknown method
                    // code sets no method, leaving the connection's default GET.
                    if (req.body.hashContent() && req.body.isCompress) {
                        conn.setRequestProperty("Content-Encoding", "gzip");
                        conn.setRequestProperty("Content-Type", "application/octet-stream");
                    } else {
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    }
                    break;
                case NetReq.METHOD_PUT:
                    conn.setRequestMethod("PUT");
                    break;
            }

            conn.setConnectTimeout(CONNECT_TIME_OUT);
            conn.setReadTimeout(READ_TIME_OUT);
            conn.setUseCaches(false);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("User-Agent", DEF_AGENT);

            setRequestHeaders(req, conn);
        } catch (ProtocolException e) {
            throw sneakyThrow(e);
        }
    }

    private void setRequestHeaders(NetReq req, HttpURLConnection conn) {
        if (Utils.isEmpty(req.heads)) {
            return;
        }
        Set<Map.Entry<String, String>> entrySet = req.heads.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Reads the whole stream into one string with the platform default charset, 4096 chars at a
     * time; read returns -1 at end of stream, which ends the loop.
     */
    private String stringFromInputStream(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder(128);
        char[] buf = new char[4096];
        int len = 0;
        try {
            while ((len = reader.read(buf, 0, buf.length)) > 0) {
                sb.append(buf, 0, len);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }

        return sb.toString();
    }

    /**
     * An empty url throws NullPointerException here, which NetWorker.request catches. PUT shares
     * post, and DELETE and any unknown code share get.
     */
    public NetResp doReq(NetReq req) {
        if (!req.isAvailable()) {
            throw new NullPointerException("req url must not be null");
        }
        NetResp resp = null;
        switch (req.method) {
            case NetReq.METHOD_DELETE:
                resp = get(req);
                break;
            case NetReq.METHOD_GET:
                resp = get(req);
                break;
            case NetReq.METHOD_POST:
                resp = post(req);
                break;
            case NetReq.METHOD_PUT:
                resp = post(req);
                break;
            default:
                resp = get(req);
                break;
        }
        return resp;
    }

    /**
     * Opens a plain connection without the default headers, timeouts or https setup and returns
     * the Date header as milliseconds since the epoch; getDate gives 0 when the header is missing.
     */
    public long getWebsiteDatetime(String webUrl) {
        HttpURLConnection conn = null;
        try {
            try {
                //Make a URL to a known source
                URL url = new URL(webUrl);

                //Open a connection to that source
                conn = (HttpURLConnection) url.openConnection();

                //Get the date from the header
                conn.connect();
                return conn.getDate();
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler sees the branch end.
        throw (T) thrown;
    }

}
