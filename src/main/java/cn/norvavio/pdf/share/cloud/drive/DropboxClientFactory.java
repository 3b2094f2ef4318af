package cn.norvavio.pdf.share.cloud.drive;

import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;

import okhttp3.OkHttpClient;

/**
 * The one Dropbox client of the app, made from the stored access token.
 * When the system property {@link #PROP_HOST} names a host:port (a stand-in on this machine),
 * every Dropbox endpoint goes there over plain http; otherwise the real Dropbox hosts are used.
 * Canonical home of the Dropbox client holder (share.cloud.client.DropBoxHelper callers point here).
 */
public final class DropboxClientFactory {
    public static final String PROP_HOST = "norvavio.dropbox.host";

    private static DbxClientV2 client;

    private DropboxClientFactory() {
    }

    public static synchronized void init(String accessToken) {
        if (client == null) {
            String setting = System.getProperty(PROP_HOST);
            OkHttpClient.Builder http = OkHttp3Requestor.defaultOkHttpClientBuilder();
            String host = null;
            if (setting != null) {
                // The SDK takes a bare host name; scheme and port are put right on each request.
                int colon = setting.lastIndexOf(':');
                host = colon > 0 ? setting.substring(0, colon) : setting;
                int port = colon > 0 ? Integer.parseInt(setting.substring(colon + 1)) : 80;
                http.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().scheme("http").port(port).build()).build()));
            }
            DbxRequestConfig config = DbxRequestConfig.newBuilder("pdf-reader-android")
                    .withHttpRequestor(new OkHttp3Requestor(http.build())).build();
            client = host == null ? new DbxClientV2(config, accessToken)
                    : new DbxClientV2(config, accessToken, new DbxHost(host, host, host, host));
        }
    }

    public static synchronized DbxClientV2 getClient() {
        return client;
    }

    /** Same as {@link #init(String)}; a client already made is kept. */
    public static void setAccessToken(String accessToken) {
        init(accessToken);
    }

    public static synchronized void reset() {
        client = null;
    }
}
