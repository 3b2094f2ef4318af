package cn.norvavio.pdf.viewer.open;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

/**
 * Outcomes of opening a document, delivered on the main thread by LoadStatusHandler.
 */
interface OpenResultCallback {
    void onDocumentOpened(PDFDocument document, String password);

    void onPasswordRequired();

    void onPasswordError();

    void onDamageError();

    void onFormatError();

    void onCertificateError();

    void onSecurityError();

    void onUnknownError();

    void onShowLoading();

    void onHideLoading();
}
