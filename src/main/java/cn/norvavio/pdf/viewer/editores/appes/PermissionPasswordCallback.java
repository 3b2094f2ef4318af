/*
 * Handles the password dialog opened by PermissionChecker. A password succeeds only if the
 * checker's document still exists, accepts it, and then grants the requested permission; success
 * dismisses the dialog, passes the password to confirm and runs the pending action once. Every
 * other outcome, including a DocumentException, posts the error toast and leaves the dialog open.
 * Cancel just dismisses, without calling confirm.
 */
package cn.norvavio.pdf.viewer.editores.appes;

import android.content.Context;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.viewer.open.PasswordDialogHelper;

import pdfs.apps.base.error.DocumentException;

class PermissionPasswordCallback implements PasswordDialogHelper.PasswordCallback {

    final int                   permissionType;
    final PermissionChecker permissions;
    final PermissionChecker.PasswordConfirm confirmCallback;
    final Context context;

    PermissionPasswordCallback(PermissionChecker permissions,
                     int permissionType,
                     PermissionChecker.PasswordConfirm confirmCallback,
                     Context context) {
        this.permissions = permissions;
        this.permissionType = permissionType;
        this.confirmCallback = confirmCallback;
        this.context = context;
    }

    @Override
    public void onPasswordEntered(String password) {
        try {
            PDFDocument document = permissions.documentRef != null ? permissions.documentRef.get() : null;
            // Short-circuits: the permission is rechecked only after authenticate returns true.
            if (document != null && document.authenticate(password)
                    && permissions.checkPermission(permissionType)) {
                PasswordDialogHelper.dismiss();
                confirmCallback.onConfirm(password);
                if (permissions.pendingAction != null) {
                    permissions.pendingAction.run();
                    // Cleared after running so the action fires at most once per setPendingAction.
                    permissions.pendingAction = null;
                }
                return;
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        ThreadUtil.getInstance().post(new PasswordErrorToast(this));
    }

    @Override
    public void onCancel() {
        PasswordDialogHelper.dismiss();
    }
}
