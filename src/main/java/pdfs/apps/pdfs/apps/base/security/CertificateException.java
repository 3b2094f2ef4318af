package pdfs.apps.pdfs.apps.base.security;

import pdfs.apps.base.error.DocumentException;

/**
 * The document is protected with a certificate (public-key security) that cannot be opened here.
 */
public class CertificateException extends DocumentException {
    public CertificateException() {
        super();
    }

    public CertificateException(String message) {
        super(message);
    }
}
