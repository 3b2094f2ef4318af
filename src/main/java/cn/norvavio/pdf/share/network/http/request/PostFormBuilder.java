package cn.norvavio.pdf.share.network.http.request;

/**
 * The POST builder ({@link ParamRequestBuilder}) under the name some callers use; what
 * HttpClient.post(), postString() and createParamRequest() return.
 */
public class PostFormBuilder extends PostRequestBuilder {
}
