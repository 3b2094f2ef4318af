/*
 * Posted by notifyFailed; when run, it passes the font and the reason text to every registered
 * listener.
 */
package cn.norvavio.pdf.editor.shell.text.font.download;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;

class FontFailedNotifier implements Runnable {
    final FontDownloadManager manager;
    final PDFFont font;
    final String message;

    FontFailedNotifier(FontDownloadManager manager, PDFFont font, String message) {
        this.manager = manager;
        this.font = font;
        this.message = message;
    }

    @Override
    public void run() {
        // Iterates the manager's live listener set on whatever thread runs it.
        for (FontDownloadManager.FontDownloadListener listener : this.manager.listeners) {
            listener.onFailed(this.font, this.message);
        }
    }
}
