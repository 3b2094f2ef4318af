/*
 * Mutable description of one HTTP request for NetCore: url, method code, optional headers and
 * parameters, a body and the transDomain flag. Setters create the maps on first use and return
 * this so that calls chain, e.g. new NetReq(u, METHOD_POST).setParams("a", "1").setHeads("k",
 * "v"). innerUrl keeps the constructor's url, so getHost and getPort still report it after url is
 * rewritten.
 */
package com.velberia.support.stat.net;

import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class NetReq {

    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;
    public static final int METHOD_PUT = 3;
    public static final int METHOD_DELETE = 4;
    public String url;
    public int method = METHOD_GET;
    public HashMap<String, String> heads = null;
    public HashMap<String, String> params = null;
    public NetBody body = new NetBody();
    /**
     * When true, NetWorker rewrites url through DNSWorker and adds a Host header before sending.
     */
    public boolean transDomain = true;
    /**
     * Set only in the constructor; unlike url, it is never replaced.
     */
    private String innerUrl;

    public NetReq(String url) {
        this(url, METHOD_GET);
    }

    public NetReq(String url, int method) {
        this.method = method;
        this.url = url;
        this.innerUrl = url;
    }

    public NetReq setHeads(String key, String value) {
        if (heads == null) {
            heads = new HashMap<String, String>();
        }
        heads.put(key, value);
        return this;
    }

    public NetReq setParams(String key, String value) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put(key, value);
        return this;
    }

    public NetReq setBodyContent(String content) {
        this.body.setContent(content);
        return this;
    }

    public NetReq setGzipCompress(boolean isCompress) {
        this.body.setCompress(isCompress);
        return this;
    }

    public String buildFullUrl() {
        String fullUrl = this.url;
        String paramsStr = getParamsStr();
        if (!Utils.isEmpty(paramsStr)) {
            if (fullUrl.indexOf("?") > 0) {
                // separate from an existing query string
                if (!fullUrl.endsWith("?") && !fullUrl.endsWith("&")) {
                    fullUrl += "&";
                }
                fullUrl += paramsStr;
            } else {
                fullUrl += "?" + paramsStr;
            }
        }

        return fullUrl;
    }

    public boolean isAvailable() {
        return !Utils.isEmpty(this.url);
    }

    public String getHost() {
        if (Utils.isEmpty(innerUrl)) {
            return "";
        }
        try {
            URL url = new URL(innerUrl);
            return url.getHost();
        } catch (MalformedURLException e) {
            LogUtil.e(e.getMessage(), e);
            return "";
        }
    }

    public int getPort() {
        if (Utils.isEmpty(innerUrl)) {
            return -1;
        }
        try {
            URL url = new URL(innerUrl);
            return url.getPort();
        } catch (MalformedURLException e) {
            LogUtil.e(e.getMessage(), e);
            return -1;
        }
    }

    /**
     * Joins entries as key=value pairs separated by "&", in HashMap iteration order, e.g. {a=1,
     * b=2} gives "a=1&b=2". Comparing the running index with params.size() keeps a trailing "&"
     * off the last pair, and keys and values are used exactly as stored.
     */
    public String getParamsStr() {
        if (Utils.isEmpty(params)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(32);
        int index = 0;

        Set<Entry<String, String>> entrySet = this.params.entrySet();
        Iterator<Entry<String, String>> iterator = entrySet.iterator();
        String key;
        String value;
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            index++;
            key = entry.getKey();
            value = entry.getValue();

            sb.append(key);
            sb.append("=");
            sb.append(value);
            if (index != params.size()) {
                sb.append("&");
            }
        }

        return sb.toString();
    }

    /**
     * Returns null for empty content, which makes post send no body. finish writes the gzip
     * trailer into the byte stream before toByteArray reads it; without it the archive would be
     * incomplete. The text is turned into bytes with the platform default charset.
     */
    public byte[] gzipContentBytes(String content) {
        if (Utils.isEmpty(content)) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            byte[] bytes = content.getBytes();
            gzipOutputStream.write(bytes, 0, bytes.length);
            gzipOutputStream.flush();
            gzipOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }

            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // As in NetCore, the unchecked cast is erased, so the checked exception propagates as it
        // is.
        throw (T) thrown;
    }

}
