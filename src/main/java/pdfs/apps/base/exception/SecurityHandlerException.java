package pdfs.apps.base.exception;

import pdfs.apps.base.error.DocumentException;

/**
 * The document uses a security handler the engine does not support.
 */
public class SecurityHandlerException extends DocumentException {
    public SecurityHandlerException() {
        super();
    }

    public SecurityHandlerException(String message) {
        super(message);
    }
}
