package cn.norvavio.pdf.share.permission;

import java.util.List;

/**
 * Results of a permission request made through PermissionsActivity.requestPermissions.
 */
public interface PermissionCallback {

    /**
     * The permissions of one result that were granted.
     */
    void onGranted(List<String> granted);

    /**
     * The permissions of one result that were denied.
     */
    void onDenied(List<String> denied);

    /**
     * Every requested permission is granted.
     */
    void onSuccess();

    /**
     * The explanation dialog was declined.
     */
    void onRationaleCancelled();

    /**
     * The dialog leading to the app settings was declined.
     */
    void onSettingsCancelled();
}
