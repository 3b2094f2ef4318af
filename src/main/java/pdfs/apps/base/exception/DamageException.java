package pdfs.apps.base.exception;

import pdfs.apps.base.error.DocumentException;

/**
 * The file is damaged or is not the file it claims to be.
 */
public class DamageException extends DocumentException {
    public DamageException() {
        super();
    }

    public DamageException(String message) {
        super(message);
    }
}
