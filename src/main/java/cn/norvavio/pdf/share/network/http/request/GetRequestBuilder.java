package cn.norvavio.pdf.share.network.http.request;

/**
 * The GET builder ({@link ResponseRequestBuilder}) under the name some callers use; what
 * HttpClient.get() and createRequest() return.
 */
public class GetRequestBuilder extends GetBuilder {
}
