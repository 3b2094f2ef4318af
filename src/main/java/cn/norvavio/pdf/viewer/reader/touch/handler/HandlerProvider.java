/*
 * Supplies touch handlers for ids that HandlerCache does not build itself.
 */
package cn.norvavio.pdf.viewer.reader.touch.handler;

public interface HandlerProvider {
    TouchHandler getHandler(int handlerId);
}
