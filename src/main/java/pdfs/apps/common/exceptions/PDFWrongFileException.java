package pdfs.apps.common.exceptions;

import pdfs.apps.base.exception.FormatException;

/**
 * The file is not a PDF at all (native result -5).
 */
public class PDFWrongFileException extends FormatException {
    public PDFWrongFileException() {
        super();
    }

    public PDFWrongFileException(String message) {
        super(message);
    }
}
