package cn.norvavio.pdf.share.network.http.pdfs.apps;

/**
 * The JSON converter ({@link ResponseHandler}) under the name some callers use; a String result
 * gets the raw body.
 */
public class StringConverter extends ResponseConverter {
}
