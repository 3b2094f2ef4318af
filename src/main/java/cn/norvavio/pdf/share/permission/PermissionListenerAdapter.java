package cn.norvavio.pdf.share.permission;

import java.util.List;

/**
 * PermissionCallback with empty methods, so a listener overrides only what it needs. Besides the
 * callback methods it offers simpler hooks that callers override: onDenied() and
 * onPermissionDenied() follow a denial, onCancel() follows either declined dialog, and
 * onPermissionNeverAsk() follows a declined settings dialog (the permission can no longer be
 * asked for).
 */
public class PermissionListenerAdapter implements PermissionCallback {

    @Override
    public void onGranted(List<String> granted) {
    }

    @Override
    public void onDenied(List<String> denied) {
        onDenied();
        onPermissionDenied();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onRationaleCancelled() {
        onCancel();
    }

    @Override
    public void onSettingsCancelled() {
        onCancel();
        onPermissionNeverAsk();
    }

    public void onDenied() {
    }

    public void onPermissionDenied() {
    }

    public void onCancel() {
    }

    public void onPermissionNeverAsk() {
    }
}
