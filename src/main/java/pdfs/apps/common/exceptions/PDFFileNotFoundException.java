package pdfs.apps.common.exceptions;

import pdfs.apps.base.error.DocumentException;

/**
 * The file to open does not exist or cannot be read (native result -6).
 */
public class PDFFileNotFoundException extends DocumentException {
    public PDFFileNotFoundException() {
        super();
    }

    public PDFFileNotFoundException(String message) {
        super(message);
    }
}
