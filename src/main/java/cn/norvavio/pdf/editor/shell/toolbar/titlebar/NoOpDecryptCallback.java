/*
 * Callback from showDecryptDialog to requestAllPerms; a confirmed password triggers nothing in
 * this class.
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class NoOpDecryptCallback implements PermissionChecker.PasswordConfirm {

    final DecryptToolBar decryptBar;

    NoOpDecryptCallback(DecryptToolBar decryptBar) {
        this.decryptBar = decryptBar;
    }

    @Override
    public void onConfirm(String password) {
        //No op.
    }
}
