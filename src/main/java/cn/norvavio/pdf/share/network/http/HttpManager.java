package cn.norvavio.pdf.share.network.http;

/**
 * The HTTP entry point ({@link HttpClient}) under the name some callers use.
 */
public class HttpManager extends HttpClient {
}
