/*
 * Password-confirm callback from TitleBarVM.print. It ignores the password and posts
 * ShowSettingsRunnable, which prints the source file.
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

import cn.norvavio.pdf.viewer.common.task.UiExecutor;
import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class DecryptResultCallback implements PermissionChecker.PasswordConfirm {
    final TitleBarVM titleBar;

    DecryptResultCallback(TitleBarVM titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onConfirm(String password) {
        UiExecutor.getInstance().execute(new ShowSettingsRunnable(this));
    }
}
