/*
 * Posted from a successful download, before the zip message reaches the handler thread; calls
 * onUnzipping on each listener.
 */
package cn.norvavio.pdf.editor.shell.text.font.download;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;

class FontUnzippingNotifier implements Runnable {
    final FontDownloadManager manager;
    final PDFFont font;

    FontUnzippingNotifier(FontDownloadManager manager, PDFFont font) {
        this.manager = manager;
        this.font = font;
    }

    @Override
    public void run() {
        // The font's state is already 3 here.
        for (FontDownloadManager.FontDownloadListener listener : this.manager.listeners) {
            listener.onUnzipping(this.font);
        }
    }
}
