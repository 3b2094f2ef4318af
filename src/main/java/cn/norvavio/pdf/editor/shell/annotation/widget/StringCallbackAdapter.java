/*
 * Password-confirm callback holding the annotation view; ensureModifyPermission passes one when
 * asking the permission checker for the permission bit.
 */
package cn.norvavio.pdf.editor.shell.annotation.widget;

import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class StringCallbackAdapter implements PermissionChecker.PasswordConfirm {

    final PDFAnnotationView view;

    StringCallbackAdapter(PDFAnnotationView view) {
        this.view = view;
    }

    @Override
    public void onConfirm(String confirmPassword) {

    }
}
