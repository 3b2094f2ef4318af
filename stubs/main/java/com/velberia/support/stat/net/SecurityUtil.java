// Stand-in for the statistics SDK's TLS settings (com.velberia.support.stat.net), which are not
// served. It hands out the platform's own socket factory and host name check, so certificates are
// verified as usual.
package com.velberia.support.stat.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

final class SecurityUtil {
    private SecurityUtil() {
    }

    static SSLSocketFactory getSSLSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
