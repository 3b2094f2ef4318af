/*
 * Sends one blocking HTTP POST with signed headers and returns the response body as a string. The
 * sign header is an MD5 of callback URL, body, timestamp and client id. These values are read from
 * the top-level PayManager singleton on every call, so they must be set before posting. Any
 * failure, including checked I/O exceptions, is rethrown unchanged, while the finally block
 * releases the streams and the connection. The threads in this document call it off the main
 * thread.
 */
package com.norvavio.mobile.modulepay.net;

import android.text.TextUtils;

import com.norvavio.mobile.modulepay.PayManager;
import com.norvavio.mobile.modulepay.log.PayLog;
import com.norvavio.mobile.modulepay.digest.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {

    /**
     * Used for both the connect and read timeouts, in milliseconds (15 s each).
     */
    private static int timeout = 15000;

    public static String post(String urlString, String body) {
        byte[] buff = new byte[1024];
        ByteArrayOutputStream output = null;
        InputStream input = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            // Unix seconds, e.g. 12345678 ms becomes "12345"; the same string is sent as a header
            // and signed.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String callbackUrl = PayManager.getInstance().getCallbackUrl();
            String clientId = PayManager.getInstance().getProductId();
            // Changing this concatenation order changes the sign value sent with the request.
            String sign = Md5Utils.md5(callbackUrl + body + timestamp + clientId);
            URL mURL = new URL(urlString);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("client-id", clientId);
            connection.setRequestProperty("timestamp", timestamp);
            connection.setRequestProperty("sign", sign);
            String channel = PayManager.getInstance().getChannel();
            // The region header and cookie are added only when a channel is set; a null or empty
            // channel sends neither.
            if (!TextUtils.isEmpty(channel)) {
                // 设置header区域
                connection.setRequestProperty("region", channel);
                // 设置cookie区域
                connection.setRequestProperty("cookie", String.format("region=%s", channel));
            }
            PayLog.verbose("HttpPost req => urlString: " + urlString);
            PayLog.verbose("HttpPost req => body: " + body);
            PayLog.verbose("HttpPost req => timestamp: " + timestamp);
            PayLog.verbose("HttpPost req => sign: " + sign);
            PayLog.verbose("HttpPost req => client-id: " + clientId);
            // Writing the body sends the request; getBytes() encodes with the platform default
            // charset.
            outputStream = connection.getOutputStream();
            outputStream.write(body.getBytes());
            outputStream.flush();
            outputStream.close();
            // HttpURLConnection throws here for error statuses, so a failed response surfaces as
            // an exception rather than a body.
            input = connection.getInputStream();
            int len;
            output = new ByteArrayOutputStream();
            while ((len = input.read(buff)) != -1) {
                output.write(buff, 0, len);
            }
            String bodyString = output.toString();
            PayLog.verbose("HttpPost rsp => body: " + bodyString);
            input.close();
            outputStream.close();
            return bodyString;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw lets the compiler see this path end.
            throw sneakyThrow(throwable);
        } finally {
            // Runs after both success and failure, so cleanup happens even when reading throws.
            closeQuietly(outputStream);
            closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Accepts null and discards close errors, so cleanup cannot replace the exception already in
     * flight.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // original throwable propagates with its own type.
        throw (T) throwable;
    }
}
