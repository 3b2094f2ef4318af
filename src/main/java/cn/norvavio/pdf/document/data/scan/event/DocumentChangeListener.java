package cn.norvavio.pdf.document.data.scan.event;

/**
 * Told by DocumentScanner when a scan has finished. Canonical home of this listener; the tool
 * pages used to import it from common.documents.listener.
 */
public interface DocumentChangeListener {

    /**
     * A scan has finished and getDocuments holds its result.
     */
    default void onFilesChanged() {
        resetSelection();
    }

    /**
     * Called through onFilesChanged unless a listener overrides that.
     */
    default void resetSelection() {
    }
}
