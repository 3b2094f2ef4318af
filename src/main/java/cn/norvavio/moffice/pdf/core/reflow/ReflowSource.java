package cn.norvavio.moffice.pdf.core.reflow;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * The document a reflow is made from and the settings its pages are laid out with.
 */
public class ReflowSource {

    /**
     * Reflow page width and text size, in reflow pixels.
     */
    public static class Settings {
        public final float width;
        public final float textSize;

        public Settings(float width, float textSize) {
            this.width = width;
            this.textSize = textSize;
        }
    }

    private final PDFDocument document;
    private final Settings settings;

    public ReflowSource(PDFDocument document, Settings settings) {
        this.document = document;
        this.settings = settings;
    }

    public PDFDocument getDocument() {
        return document;
    }

    public Settings getSettings() {
        return settings;
    }
}
