/*
 * Gates document actions on permission bits of the current PDF. The document is held through a
 * SoftReference installed by DocumentSession.setDocument, and each has* check is false when none
 * is reachable. A request with no document returns without calling confirm; with the permission
 * present it calls confirm.onConfirm(null) at once; otherwise it opens a password dialog whose
 * PermissionPasswordCallback authenticates and rechecks. pendingAction runs only on that dialog
 * path, once.
 */
package cn.norvavio.pdf.viewer.editores.appes;

import android.content.Context;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.viewer.open.PasswordDialogHelper;

import java.lang.ref.SoftReference;

public final class PermissionChecker {
    /**
     * Values passed to PDFDocument.hasPermission; checkPermission switches on the same literals,
     * so the two must stay in step.
     */
    private final int permBit16 = 16;
    private final int permBitAll = 8191;
    private final int permBit1024 = 1024;
    private final int permBit256 = 256;
    private final int permBit4 = 4;
    private final int permBit8 = 8;
    private final int permBit512 = 512;
    private final int permBit32 = 32;
    private final int permBit2048 = 2048;
    /**
     * Soft, so the document can be reclaimed under memory pressure; then every check is false and
     * requests return silently.
     */
    SoftReference<PDFDocument> documentRef;
    /**
     * Run and cleared by PermissionPasswordCallback after a successful password entry; a request
     * whose permission is already granted never runs it.
     */
    Runnable                   pendingAction;

    public interface PasswordConfirm {
        void onConfirm(String password);
    }

    PermissionChecker() {
    }

    private boolean hasDocument() {
        return documentRef != null && documentRef.get() != null;
    }

    public void requestPermBit8(Context context, PasswordConfirm confirm) {
        requestPermissionChecked(context, confirm, permBit8, true);
    }

    public void requestPermBit4(Context context, PasswordConfirm confirm) {
        requestPermissionOnce(context, confirm, permBit4);
    }

    /**
     * Printing is permission bit 4; the same as requestPermBit4.
     */
    public void requestPrintPermission(Context context, PasswordConfirm confirm) {
        requestPermBit4(context, confirm);
    }

    public boolean hasPermBit512() {
        return hasDocument() && documentRef.get().hasPermission(permBit512);
    }

    public boolean hasPermBit256() {
        return hasDocument() && documentRef.get().hasPermission(permBit256);
    }

    public boolean hasPermBit2048() {
        return hasDocument() && documentRef.get().hasPermission(permBit2048);
    }

    public boolean hasPermBit8() {
        return hasDocument() && documentRef.get().hasPermission(permBit8);
    }

    public boolean hasPermBit4() {
        return hasDocument() && documentRef.get().hasPermission(permBit4);
    }

    /**
     * Called from DocumentSession.onDetach; afterwards every has* check is false until setDocument
     * runs again.
     */
    protected void release() {
        if (documentRef != null) {
            documentRef.clear();
        }
        documentRef = null;
        pendingAction = null;
    }

    public void requestPermBit16(Context context, PasswordConfirm confirm) {
        requestPermissionChecked(context, confirm, permBit16, true);
    }

    public boolean hasPermBit16() {
        return hasDocument() && documentRef.get().hasPermission(permBit16);
    }

    public boolean hasPermBit32() {
        return hasDocument() && documentRef.get().hasPermission(permBit32);
    }

    public boolean hasPermBit1024() {
        return hasDocument() && documentRef.get().hasPermission(permBit1024);
    }

    protected void setDocument(PDFDocument document) {
        documentRef = new SoftReference<>(document);
    }

    /**
     * confirm is checked before the document. The optional flag goes to PasswordDialogHelper.show
     * unchanged: requestPermBit4 passes false, the other requests true.
     */
    private void requestPermissionChecked(Context context,
                                          PasswordConfirm confirm, int permissionType, boolean optional) {
        ObjectUtils.requireNonNull(confirm, "Permission confirm can't be null");
        if (!hasDocument())
            return;

        if (!checkPermission(permissionType)) {
            PasswordDialogHelper.show(context, new PermissionPasswordCallback(this,
                            permissionType, confirm, context), false,
                    optional);
        } else {
            confirm.onConfirm(null);
        }
    }

    private void requestPermissionOnce(Context context,
                                       PasswordConfirm confirm, int permissionType) {
        requestPermissionChecked(context, confirm, permissionType, false);
    }

    /**
     * Maps a permission value to its check; unknown values give false. Example: 64 fails here,
     * opens the dialog, and fails again after authentication, so only the error toast appears.
     */
    boolean checkPermission(int permissionType) {
        switch (permissionType) {
            case 4:
                return hasPermBit4();
            case 8:
                return hasPermBit8();
            case 16:
                return hasPermBit16();
            case 32:
                return hasPermBit32();
            case 256:
                return hasPermBit256();
            case 512:
                return hasPermBit512();
            case 1024:
                return hasPermBit1024();
            case 2048:
                return hasPermBit2048();
            // The combined value is answered by owner status, not by a bit test.
            case 8191:
                return hasAllPerms();
        }
        return false;
    }

    public void requestAllPerms(Context context, PasswordConfirm confirm) {
        requestPermissionChecked(context, confirm, permBitAll, true);
    }

    public boolean hasAllPerms() {
        return hasDocument() && documentRef.get().isOwner();
    }

    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }
}
