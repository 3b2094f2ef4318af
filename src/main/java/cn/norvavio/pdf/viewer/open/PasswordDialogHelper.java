/*
 * Keeps at most one password dialog, with its builder and callback, in static fields. showDialog
 * builds the dialog with an input field and wires its OK, Cancel and close actions to listeners
 * that read the static callback. dismiss closes the dialog and clears all three fields.
 */
package cn.norvavio.pdf.viewer.open;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;

import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;
import pdfs.apps.base.log.Logger;

public final class PasswordDialogHelper {

    static PasswordCallback callback;

    private static PDFDialogBuilder dialogBuilder;
    private static AlertDialog dialog;

    /**
     * Because the callback is cleared here, listeners must call it before calling dismiss. A
     * failure to dismiss is only logged, and the state is cleared anyway.
     */
    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.d("DecryptHandler", e.getLocalizedMessage());
            }
        }
        callback = null;
        dialogBuilder = null;
        dialog = null;

    }

    /**
     * opening chooses the open-document message over the edit message, and night applies the
     * reader's theme colors.
     */
    public static void show(Context context, PasswordCallback callback, boolean opening, boolean night) {
        showDialog(context, callback, opening ? R.string.pdf_crypt_dialog_open : R.string.pdf_crypt_dialog_edit, night);
    }

    private static void showDialog(Context context, PasswordCallback callback, int messageId, boolean night) {
        // A request made while a dialog is showing is ignored without replacing the callback, so
        // the first caller keeps receiving the result.
        if (dialog != null && dialog.isShowing()) return;

        PasswordDialogHelper.callback = callback;
        Resources resources = context.getResources();
        // The dialog can't be cancelled or dismissed by touching outside it, so only its buttons
        // or close action end it.
        dialogBuilder = new PDFDialogBuilder(context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(R.string.pdf_crypt_dialog_title)
                .setMessage(messageId)
                .setInput(null, null, true, true)
                .setInputButton(resources.getString(android.R.string.ok), new PasswordOkListener(), -1)
                .setNegativeButton(resources.getString(android.R.string.cancel), new PasswordDismissListener())
                .setOnCloseListener(new PasswordCancelListener());
        if (night) {
            dialogBuilder.setBackgroundColor(ThemeUtil.getColor(R.styleable.reader_window_background_color))
                    .setTextColor(ThemeUtil.getColor(R.styleable.reader_window_text_color));
        }
        dialog = dialogBuilder.show();
    }

    public interface PasswordCallback {

        void onPasswordEntered(String password);

        void onCancel();
    }
}
