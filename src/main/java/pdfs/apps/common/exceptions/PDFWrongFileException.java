package pdfs.apps.common.exceptions;

import pdfs.apps.base.exception.DamageException;

/**
 * The file is not a PDF at all or is damaged beyond repair (native result -5).
 */
public class PDFWrongFileException extends DamageException {
    public PDFWrongFileException() {
        super();
    }

    public PDFWrongFileException(String message) {
        super(message);
    }
}
