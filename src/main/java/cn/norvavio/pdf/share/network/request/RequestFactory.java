package cn.norvavio.pdf.share.network.request;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.net.api.RequestHelper;
import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;
import cn.norvavio.pdf.share.network.request.builder.HttpRequestBuilder;

import okhttp3.Request;

/**
 * Makes requests that callers run themselves.
 * Canonical home of RequestFactory (the network import points here).
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    /** A GET builder whose execute() runs it on the calling thread. */
    public static RequestBuilder create() {
        return new HttpRequestBuilder();
    }

    /**
     * GET /api/v3/files/{fileId}/download?sign={sign} on the account server with the user's
     * session cookie; the reply holds the file's download URL.
     */
    public static Request.Builder buildDownloadUrlRequest(String fileId, String sign) {
        String path = "/api/v3/files/" + RequestHelper.encode(fileId) + "/download?sign=" + RequestHelper.encode(sign);
        return new Request.Builder()
                .url(HttpClient.resolveUrl(path))
                .header("Cookie", "wps_sid=" + UserPrefs.getInstance().getWpsSid())
                .get();
    }
}
