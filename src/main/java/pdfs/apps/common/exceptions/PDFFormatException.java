package pdfs.apps.common.exceptions;

import pdfs.apps.base.exception.FormatException;

/**
 * The engine could not parse the file as a PDF (native result -2).
 */
public class PDFFormatException extends FormatException {
    public PDFFormatException() {
        super();
    }

    public PDFFormatException(String message) {
        super(message);
    }
}
