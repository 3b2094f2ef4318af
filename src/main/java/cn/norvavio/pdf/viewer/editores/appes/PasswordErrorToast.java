/*
 * Runnable posted after a failed password entry; shows the wrong-password string as a short toast
 * in the dialog callback's context.
 */
package cn.norvavio.pdf.viewer.editores.appes;

import android.widget.Toast;

import cn.norvavio.pdf.viewer.R;

class PasswordErrorToast implements Runnable {

    final PermissionPasswordCallback decripted;

    PasswordErrorToast(PermissionPasswordCallback decripted) {
        this.decripted = decripted;
    }

    @Override
    public void run() {
        Toast.makeText(decripted.context,
                R.string.pdf_crypt_pwd_error, Toast.LENGTH_SHORT).show();
    }
}
