package cn.norvavio.pdf.share.network.http;

import okhttp3.MediaType;

/**
 * The HTTP entry point ({@link HttpClient}) under the name some callers use.
 */
public class HttpUtils extends HttpClient {

    public static final MediaType JSON_MEDIA_TYPE = MEDIA_TYPE_JSON;
}
