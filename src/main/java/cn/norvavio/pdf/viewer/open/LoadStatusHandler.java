/*
 * Carries load results from the loader thread to the main thread. Each post method queues a
 * message code, and handleMessage calls the matching OpenResultCallback method on the UI thread.
 * The callback is held weakly, and messages that arrive after it is collected are ignored.
 */
package cn.norvavio.pdf.viewer.open;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.lang.ref.WeakReference;

public final class LoadStatusHandler extends Handler {

    /**
     * Message codes for the what field. OPENING_DOCUMENT and OPENING_PASSWORD below are not codes
     * but keys inside the DOCUMENT_LOADED payload.
     */
    private static final int DOCUMENT_LOADED = 1;
    private static final int PASSWORD_DIALOG = 2;
    private static final int PASSWORD_ERROR = 3;
    private static final int DAMAGE_ERROR = 4;
    private static final int FORMAT_ERROR = 5;
    private static final int CERTIFICATE_ERROR = 6;
    private static final int SECURITY_ERROR = 7;
    private static final int UNKNOWN_ERROR = 8;
    private static final int HIDE_LOADING = 9;
    private static final int SHOW_LOADING = 10;
    private static final int OPENING_DOCUMENT = 11;
    private static final int OPENING_PASSWORD = 12;

    private WeakReference<OpenResultCallback> ownerRef;

    LoadStatusHandler(OpenResultCallback callback) {
        // The handler is bound to the main looper whatever thread constructs it, so every callback
        // runs on the UI thread.
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(callback);
    }

    /**
     * A Message has a single obj slot, so the document and the password travel together in a
     * two-entry SparseArray.
     */
    void postDocumentLoaded(PDFDocument document, String password) {
        SparseArray array = new SparseArray(2);
        array.put(OPENING_DOCUMENT, document);
        array.put(OPENING_PASSWORD, password);

        Message.obtain(this, DOCUMENT_LOADED, array).sendToTarget();
    }

    void postPasswordError() {
        sendEmptyMessage(PASSWORD_ERROR);
    }

    void postDamageError() {
        sendEmptyMessage(DAMAGE_ERROR);
    }

    void postPasswordDialog() {
        sendEmptyMessage(PASSWORD_DIALOG);
    }

    void postShowLoading() {
        sendEmptyMessage(SHOW_LOADING);
    }

    void postHideLoading() {
        sendEmptyMessage(HIDE_LOADING);
    }

    void postFormatError() {
        sendEmptyMessage(FORMAT_ERROR);
    }

    void postUnknownError() {
        sendEmptyMessage(UNKNOWN_ERROR);
    }

    @Override
    public void handleMessage(Message message) {
        // Drops every message once the owner is gone.
        if (ownerRef == null || ownerRef.get() == null) {
            return;
        }
        // Codes not listed here are ignored.
        switch (message.what) {
            case DOCUMENT_LOADED:
                SparseArray array = (SparseArray) message.obj;
                PDFDocument document = (PDFDocument) array.get(OPENING_DOCUMENT);
                String password = (String) array.get(OPENING_PASSWORD);
                ownerRef.get().onDocumentOpened(document, password);
                break;
            case PASSWORD_DIALOG:
                ownerRef.get().onPasswordRequired();
                break;
            case PASSWORD_ERROR:
                ownerRef.get().onPasswordError();
                break;
            case DAMAGE_ERROR:
                ownerRef.get().onDamageError();
                break;
            case FORMAT_ERROR:
                ownerRef.get().onFormatError();
                break;
            case CERTIFICATE_ERROR:
                ownerRef.get().onCertificateError();
                break;
            case SECURITY_ERROR:
                ownerRef.get().onSecurityError();
                break;
            case UNKNOWN_ERROR:
                ownerRef.get().onUnknownError();
                break;
            case SHOW_LOADING:
                ownerRef.get().onShowLoading();
                break;
            case HIDE_LOADING:
                ownerRef.get().onHideLoading();
                break;
        }
    }

    void postSecurityError() {
        sendEmptyMessage(SECURITY_ERROR);
    }

    void postCertificateError() {
        sendEmptyMessage(CERTIFICATE_ERROR);
    }
}
