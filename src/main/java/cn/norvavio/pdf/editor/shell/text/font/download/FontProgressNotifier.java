/*
 * Carries one progress report from FontDownloadCallback to each listener's onProgress.
 */
package cn.norvavio.pdf.editor.shell.text.font.download;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;

class FontProgressNotifier implements Runnable {
    final FontDownloadManager manager;
    final PDFFont font;
    /**
     * Values are copied when the notifier is posted, so later reports do not change what this one
     * delivers.
     */
    final float progress;
    final long bytesDone;

    FontProgressNotifier(FontDownloadManager manager, PDFFont font, float progress, long bytesDone) {
        this.manager = manager;
        this.font = font;
        this.progress = progress;
        this.bytesDone = bytesDone;
    }

    @Override
    public void run() {
        for (FontDownloadManager.FontDownloadListener listener : this.manager.listeners) {
            listener.onProgress(this.font, this.progress, this.bytesDone);
        }
    }
}
