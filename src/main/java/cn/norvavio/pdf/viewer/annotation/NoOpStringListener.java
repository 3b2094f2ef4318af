/*
 * A password-confirm callback that discards the confirmed string and does nothing.
 */
package cn.norvavio.pdf.viewer.annotation;

import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker.PasswordConfirm;

final class NoOpStringListener implements PasswordConfirm{
    @Override
    public void onConfirm(String str1) {
        // do nothing
    }
}
