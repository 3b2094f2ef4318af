/*
 * Declares no methods; HandlerCache implements it as a type marker.
 */
package cn.norvavio.pdf.viewer.reader.touch.handler;

public interface ReaderHandler {
}
