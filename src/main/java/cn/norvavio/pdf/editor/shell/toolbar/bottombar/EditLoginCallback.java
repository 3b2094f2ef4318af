/*
 * Password-confirm callback from onEditClicked; any confirmation ignores the string and calls
 * requestLogin.
 */
package cn.norvavio.pdf.editor.shell.toolbar.bottombar;

import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class EditLoginCallback implements PermissionChecker.PasswordConfirm {

    final BottomBarVM vm;

    EditLoginCallback(BottomBarVM vm) {
        this.vm = vm;
    }

    @Override
    public void onConfirm(String s) {
        vm.requestLogin();
    }
}
