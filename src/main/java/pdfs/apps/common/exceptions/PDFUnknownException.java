package pdfs.apps.common.exceptions;

import pdfs.apps.base.error.DocumentException;

/**
 * Any other engine failure; the message carries the native result.
 */
public class PDFUnknownException extends DocumentException {
    public PDFUnknownException() {
        super();
    }

    public PDFUnknownException(String message) {
        super(message);
    }
}
