package pdfs.apps.common.exceptions;

import pdfs.apps.base.exception.DamageException;

/**
 * The file is a PDF that the engine could not parse: it is damaged (native result -2).
 */
public class PDFFormatException extends DamageException {
    public PDFFormatException() {
        super();
    }

    public PDFFormatException(String message) {
        super(message);
    }
}
