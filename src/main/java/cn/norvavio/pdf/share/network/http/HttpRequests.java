package cn.norvavio.pdf.share.network.http;

import okhttp3.MediaType;

/**
 * The HTTP entry point ({@link HttpClient}) under the name some callers use.
 */
public class HttpRequests extends HttpClient {

    public static final MediaType MEDIA_TYPE = MEDIA_TYPE_JSON;
}
