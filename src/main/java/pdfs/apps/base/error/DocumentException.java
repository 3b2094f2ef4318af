package pdfs.apps.base.error;

/**
 * Base of the errors the PDF engine reports about a document (format, damage, security, not
 * found, unknown); callers that only need to know that the document failed catch this.
 */
public class DocumentException extends RuntimeException {
    public DocumentException() {
        super();
    }

    public DocumentException(String message) {
        super(message);
    }
}
