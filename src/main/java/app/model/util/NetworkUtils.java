/*
 * Reports whether a network is up, and whether it is Wi-Fi, from ConnectivityManager's active
 * network, and performs the model updater's HTTP GETs. openGet sets the timeouts, sends every
 * ConfigHelper value as a request header and rejects any status but 200. get uses openGet to read
 * a whole body as text, while ModelDownloadTask streams from openGet's connection itself.
 */
package app.model.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.model.config.ConfigHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Network state and the plain HTTP GET the model updater uses.
 */
public class NetworkUtils {
    /**
     * Both values are in milliseconds: 15 s to connect and 30 s without data during a read, after
     * which the read throws an IOException.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give null, so both checks above then report
        // false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Opens a GET on url with the configured extra headers (ConfigHelper). A status other than
     * 200 throws IOException. The caller closes the connection.
     */
    public static HttpURLConnection openGet(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setRequestMethod("GET");
        // getValues returns a copy, so a concurrent ConfigHelper.apply cannot disturb this loop.
        for (Map.Entry<String, String> e : ConfigHelper.getValues().entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
        // getResponseCode sends the request, so connect failures and timeouts surface here as
        // IOException.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            // The caller never receives this connection, so it is released here before throwing.
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return conn;
    }

    /** The body of a GET on url as UTF-8 text. */
    public static String get(String url) throws IOException {
        HttpURLConnection conn = openGet(url);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded only after the whole body is in, so a multi-byte UTF-8
            // character split across two reads still decodes intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // finally disconnects on a failed read as well as after a successful one.
            conn.disconnect();
        }
    }
}
