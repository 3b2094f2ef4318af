/*
 * Opens a PDF on a dedicated HandlerThread and reports every outcome through LoadStatusHandler.
 * Once the looper is ready it creates a Handler for password messages and opens the file at once.
 * Passwords typed later reach loadWithPassword on this same thread through sendPassword and
 * LoadMessageCallback. Any failure is mapped to a typed error post, and the loading indicator is
 * shown before opening and hidden afterwards.
 */
package cn.norvavio.pdf.viewer.open;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import pdfs.apps.base.exception.DamageException;
import pdfs.apps.base.exception.FormatException;
import pdfs.apps.base.exception.SecurityHandlerException;
import pdfs.apps.pdfs.apps.base.security.CertificateException;

public class DocumentLoadThread extends HandlerThread {

    static final int MSG_PASSWORD_ENTERED = 1;

    static {
        // Runs once, when the class is loaded, so the PDF module is initialized before any
        // document is opened.
        PDFModuleMgr pdfModuleMgr = new PDFModuleMgr();
        pdfModuleMgr.initialize();
    }

    private Handler handler;
    private String password;

    private String filePath;
    private LoadStatusHandler callback;
    private PDFDocument document;

    public DocumentLoadThread(String filePath, String password, LoadStatusHandler callback) {
        super("PDFIoThread");
        this.filePath = filePath;
        this.password = password;
        this.callback = callback;
    }

    /**
     * A missing document counts as a wrong password and posts a password error. On success the
     * document goes out together with the password that unlocked it, which is stored first.
     */
    final void loadWithPassword(String password) {
        try {
            this.password = password;
            boolean success = document != null && document.authenticate(password);
            if (success) {
                notifyLoaded();
            } else {
                callback.postPasswordError();
            }
        } catch (DamageException e) {
            callback.postDamageError();
        } catch (SecurityHandlerException e1) {
            callback.postSecurityError();
        } catch (Exception e2) {
            callback.postUnknownError();
        }
    }

    private void loadDocument() {
        // Posted before opening. postHideLoading follows in finally, whatever the outcome.
        callback.postShowLoading();
        try {
            // The open result picks the outcome: null is an unknown error, an unprotected file
            // loads directly, a password given up front is tried, and otherwise the UI is asked
            // for one.
            document = PDFDocument.open(filePath);
            if (document == null) {
                callback.postUnknownError();
            } else if (!document.isPasswordRequired()) {
                notifyLoaded();
            } else if (password != null) {
                loadWithPassword(password);
            } else {
                callback.postPasswordDialog();
            }
        } catch (FormatException e) {
            callback.postFormatError();
        } catch (DamageException e3) {
            callback.postDamageError();
        } catch (SecurityHandlerException e4) {
            callback.postSecurityError();
        } catch (CertificateException e5) {
            callback.postCertificateError();
        } catch (Exception e6) {
            callback.postUnknownError();
        } finally {
            callback.postHideLoading();
        }
    }

    @Override
    protected void onLooperPrepared() {
        // sendPassword posts through this handler, so it may be called only after onLooperPrepared
        // has run.
        handler = new Handler(getLooper(), new LoadMessageCallback(this));
        loadDocument();
    }

    public void sendPassword(String password) {
        Message message = Message.obtain();
        message.what = MSG_PASSWORD_ENTERED;
        message.obj = password;
        handler.sendMessage(message);
    }

    /**
     * Closing twice is harmless. With the document cleared, a later password attempt reports a
     * password error.
     */
    public void closeDocument() {
        if (document != null) {
            document.close();
            document = null;
        }
    }

    /**
     * The password is null when the file opened without one.
     */
    private void notifyLoaded() {
        callback.postDocumentLoaded(document, password);
    }
}
