/*
 * Checks each font's file in the font directory and records the result on the PDFFont.
 */
package cn.norvavio.pdf.editor.shell.text.font.list;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;

import java.io.File;
import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;

public class FontFileResolver {
    public void checkFontFiles(List<PDFFont> fonts) {
        for (PDFFont font : fonts) {
            resolveFontFile(font);
        }
    }

    public File resolveFontFile(PDFFont font) {
        String fontDir = AppConfigRegistry.getInstance().getStoragePaths().getFontDir();
        File localFile = new File(fontDir, font.getFileName());
        // A file counts only if it exists with exactly the expected size. Otherwise the state
        // becomes 0 and the file is deleted, so a partly written file does not remain.
        if (localFile.exists() && localFile.length() == font.getFileSize()) {
            font.setState(4);
            return localFile;
        }
        font.setState(0);
        FileSizeFormatter.delete(localFile);
        return null;
    }
}
