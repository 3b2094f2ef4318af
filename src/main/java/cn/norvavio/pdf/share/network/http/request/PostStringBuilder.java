package cn.norvavio.pdf.share.network.http.request;

/**
 * The POST builder ({@link ParamRequestBuilder}) under the name some callers use.
 */
public class PostStringBuilder extends ParamRequestBuilder {
}
