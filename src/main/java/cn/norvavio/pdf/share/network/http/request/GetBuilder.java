package cn.norvavio.pdf.share.network.http.request;

/**
 * The GET builder ({@link ResponseRequestBuilder}) under the name some callers use.
 */
public class GetBuilder extends ResponseRequestBuilder {
}
