package cn.norvavio.moffice.pdf.core.annot;

/**
 * The document's annotation layer: whether annotations are being edited, and writing a page's
 * pending annotation edits (the typewriter's text) into the page.
 */
public class AnnotationManager {
    private final PDFDocumentBase document;

    AnnotationManager(PDFDocumentBase document) {
        this.document = document;
    }

    /**
     * Mode 1: annotations are being added and edited, and a touch on an empty spot of a page
     * starts a new typewriter text there. Mode 0: they are only shown.
     */
    public void setAnnotationMode(int mode) {
        document.setEditStatus(mode == 1 ? PDFDocumentBase.STATUS_ANNOTATING : PDFDocumentBase.STATUS_VIEWING);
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
