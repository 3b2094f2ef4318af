/*
 * Declares no methods; ReaderRectManager implements it and keeps a list of them.
 */
package cn.norvavio.pdf.viewer.reader;

public interface ViewRectListener {
}
