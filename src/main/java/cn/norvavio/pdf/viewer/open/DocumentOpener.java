/*
 * Runs the UI side of opening a document. openWithPassword checks that the file exists, finishing
 * the reader if it doesn't, and starts a DocumentLoadThread. The thread's results arrive on the
 * main thread through LoadStatusHandler as calls to the OpenResultCallback methods here. Success
 * publishes the document to DocumentSession and SharedPageCache, runs queued session tasks and
 * hands the document to DocumentLoadedHandler. Errors are logged and shown in a dialog whose OK
 * finishes the reader, except after a temporary copy, when opening is retried from the source
 * path.
 */
package cn.norvavio.pdf.viewer.open;

import android.widget.Toast;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.ui.dialog.DialogHelper;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.common.dialog.LoadingDialogHelper;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import java.io.File;

public class DocumentOpener implements OpenResultCallback {

    private String filePath;
    private String password;

    /**
     * LoadStatusHandler holds this opener only weakly, so results arriving after the opener is
     * gone are dropped.
     */
    private final LoadStatusHandler handler;
    DocumentLoadThread loader;
    BasePDFReader reader;

    public DocumentOpener(BasePDFReader reader, String filePath) {
        this.reader = reader;
        this.filePath = filePath;
        this.handler = new LoadStatusHandler(this);
    }

    /**
     * A wrong password shows a toast and then reopens the password dialog for another try.
     */
    @Override
    public void onPasswordError() {
        Toast.makeText(reader, R.string.pdf_prompt_password_error, Toast.LENGTH_SHORT).show();
        onPasswordRequired();
    }

    @Override
    public void onDamageError() {
        ShareLogger.logEvent("docInfo", "openError", "fileDamage");
        showOpenError(R.string.pdf_prompt_damage_error);
    }

    @Override
    public void onCertificateError() {
        ShareLogger.logEventRes("docInfo", "openError", R.string.als_open_error_need_certificate);
        showOpenError(R.string.pdf_prompt_certificate_error);
    }

    @Override
    public void onShowLoading() {
        LoadingDialogHelper.show();
    }

    @Override
    public void onPasswordRequired() {
        PasswordDialogHelper.show(reader, new OpenPasswordCallback(this), true,  true);
    }

    @Override
    public void onSecurityError() {
        ShareLogger.logEventRes("docInfo", "openError", R.string.als_open_error_security_handler);
        showOpenError(R.string.pdf_prompt_unsupported_security_error);
    }

    @Override
    public void onHideLoading() {
        LoadingDialogHelper.hide();
    }

    /**
     * Clearing the reader makes a later onDocumentOpened skip the presenter handoff.
     */
    public void close() {
        stopLoader();
        reader = null;
    }

    /**
     * Quitting ends the loader's looper. With loader null, OpenPasswordCallback no longer forwards
     * passwords or closes documents.
     */
    public void stopLoader() {
        if (loader != null) {
            loader.quit();
            loader = null;
        }
    }

    public void openWithPassword(String password) {
        if (filePath == null || !(new File(filePath)).exists()) {
            reader.finish();
            return;
        }

        this.password = password;
        loader = new DocumentLoadThread(filePath, password, handler);
        loader.start();
    }

    @Override
    public void onFormatError() {
        ShareLogger.logEventRes("docInfo", "openError", R.string.als_open_error_suffix);
        showOpenError(R.string.pdf_prompt_format_error);
    }

    @Override
    public void onDocumentOpened(PDFDocument document, String password) {
        // The document object outlives the loader thread, which is no longer needed once it is
        // open.
        stopLoader();

        DocumentSession.getInstance().setReady(true);
        DocumentSession.getInstance().setModified(document.isPasswordRequired());
        DocumentSession.getInstance().setDocument(document);
        DocumentSession.getInstance().setOpenPassword(password);
        SharedPageCache.getInstance().setDocument(document);
        // Pending tasks run only after the document, its password and the page cache are all set,
        // so queued work sees a ready session.
        DocumentSession.getInstance().drainPendingTasks();

        // The handoff happens only while the reader is still attached and has a presenter.
        if (reader != null && reader.getPresenter() != null) {
            DocumentLoadedHandler handler = new DocumentLoadedHandler(reader);
            handler.onDocumentLoaded(document);
        }
        // A non-null password means one was used to open the file, so any password dialog is
        // closed.
        if (password != null) {
            PasswordDialogHelper.dismiss();
        }
    }

    /**
     * Any document the loader opened is closed first. After a temporary copy the opener switches
     * to the source path, clears the copy flag and reopens with the last password. Because the
     * flag is cleared, a second failure shows the dialog instead of retrying again.
     */
    private void showOpenError(int messageId) {
        if (loader != null) {
            loader.closeDocument();
        }
        if (DocumentSession.getInstance().isTempCopied()) {
            filePath = DocumentSession.getInstance().getSourcePath();
            DocumentSession.getInstance().resetTempCopied();
            stopLoader();
            openWithPassword(password);
        } else {
            DialogHelper.createWithOptions(
                    reader,
                    reader.getString(R.string.pdf_prompt_error_title),
                    reader.getString(messageId),
                    -1)
                    .applyDefaults()
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this))
                    .show();
        }
    }

    @Override
    public void onUnknownError() {
        ShareLogger.logEventRes("docInfo", "openError", R.string.als_open_error_error);
        showOpenError(R.string.pdf_prompt_unknown_error);
    }
}
