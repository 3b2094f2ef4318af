/*
 * Passes the confirmed input to the registered callback as a String. It doesn't dismiss the
 * dialog; that is left to the callback, as OpenPasswordCallback does.
 */
package cn.norvavio.pdf.viewer.open;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;

import cn.norvavio.pdf.share.ui.dialog.InputCallback;

final class PasswordOkListener extends InputCallback {

    @Override
    public void onInputConfirmed(DialogInterface dialogInterface, int i, TextInputLayout textInputLayout, CharSequence password) {
        if (PasswordDialogHelper.callback != null) {
            PasswordDialogHelper.callback.onPasswordEntered(password.toString());
        }
    }
}
