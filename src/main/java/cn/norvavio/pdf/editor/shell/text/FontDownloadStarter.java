package cn.norvavio.pdf.editor.shell.text;

import cn.norvavio.pdf.editor.shell.text.font.download.FontDownloadManager;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;

import java.util.List;

/**
 * Queues the fonts that may be downloaded (free or bought); the others stay for the font panel's
 * purchase path.
 */
final class FontDownloadStarter {
    private FontDownloadStarter() {
    }

    static void download(List<PDFFont> fonts) {
        if (fonts == null) {
            return;
        }
        for (PDFFont font : fonts) {
            if (font.isFree() || font.isBuy()) {
                FontDownloadManager.getInstance().enqueue(font);
            }
        }
    }
}
