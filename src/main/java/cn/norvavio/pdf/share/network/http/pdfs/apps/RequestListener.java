package cn.norvavio.pdf.share.network.http.pdfs.apps;

/**
 * The JSON converter ({@link ResponseHandler}) under the name some callers use.
 */
public class RequestListener extends ResponseHandler {
}
