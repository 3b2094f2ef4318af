package pdfs.apps.base.exception;

import pdfs.apps.base.error.DocumentException;

/**
 * The file is not a PDF the engine can read.
 */
public class FormatException extends DocumentException {
    public FormatException() {
        super();
    }

    public FormatException(String message) {
        super(message);
    }
}
