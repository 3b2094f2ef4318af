package cn.norvavio.moffice.pdf.core.annot;

/**
 * The document's annotation layer: whether annotations are being edited, and writing a page's
 * pending annotation edits (the typewriter's text) into the page.
 */
public class AnnotationManager {
    private final PDFDocumentBase document;
    /** 0: annotations are only shown; 1: they are being added and edited. */
    private volatile int mode;

    AnnotationManager(PDFDocumentBase document) {
        this.document = document;
    }

    public void setAnnotationMode(int mode) {
        this.mode = mode;
    }

    /**
     * Writes the text being typed on the page into its annotation. With forced the edit ends too,
     * else it stays open for more typing.
     */
    public boolean flushPage(long pageHandle, boolean forced) {
        if (!document.isOpened() || pageHandle == 0L) {
            return false;
        }
        boolean saved = document.saveWriter(pageHandle, !forced);
        if (forced) {
            document.startEdit(0L);
        }
        return saved;
    }
}
