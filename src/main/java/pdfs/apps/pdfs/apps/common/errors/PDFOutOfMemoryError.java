package pdfs.apps.pdfs.apps.common.errors;

/**
 * The engine ran out of memory while opening or rendering a document.
 */
public class PDFOutOfMemoryError extends OutOfMemoryError {
    public PDFOutOfMemoryError() {
        super();
    }

    public PDFOutOfMemoryError(String message) {
        super(message);
    }
}
