/*
 * Base activity that runs one runtime-permission request at a time and reports it to a
 * PermissionCallback. requestPermissions stores the request and callback, then either succeeds at
 * once, shows a rationale dialog or asks the system. The system's answer is split into granted and
 * denied lists. Denials lead to the rationale dialog again or, when some permission offers no
 * rationale, to an app settings dialog whose result comes back through onActivityResult. The
 * request and callback are cleared only after success.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import cn.norvavio.pdf.share.permission.AppSettingsDialog;
import cn.norvavio.pdf.share.permission.PermissionCallback;
import cn.norvavio.pdf.share.permission.PermissionRequest;
import cn.norvavio.pdf.share.analytics.StatManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限授权申请
 */

public abstract class PermissionsActivity extends AppCompatActivity {
    /**
     * Pending request; it is null after success, and the dialogs and result handlers read it.
     */
    private PermissionRequest mPermissionRequest;
    /**
     * Package-visible so that the dialog button listeners can notify it.
     */
    PermissionCallback mListener;
    public PermissionsActivity mContext;

    /**
     * Returns true only when every listed permission is granted; an empty list counts as granted.
     */
    private boolean hasPermissions(String... permissions) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String perm : permissions) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(this, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    private void onPermissionsDenied(String... deniedPermissions) {
        // A denied permission that shows no rationale is treated as permanently denied, so only
        // the settings screen is offered.
        if (!somePermissionPermanentlyDenied(deniedPermissions)) {
            showRationaleDialog(deniedPermissions);
        } else {
            showAppSettingDialog();
        }
    }

    /**
     * True as soon as any one permission asks for a rationale.
     */
    private boolean shouldShowRationale(String... permissions) {
        for (String perm : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                return true;
            }
        }
        return false;
    }


    private void showAppSettingDialog() {
        AppSettingsDialog.AppSettingsDialogBuilder builder = new AppSettingsDialog.AppSettingsDialogBuilder(this);
        builder.setTitle(mPermissionRequest.getTitle());
        builder.setRationale(mPermissionRequest.getSettingsRationale());
        builder.setPositiveButton(mPermissionRequest.getSettingsButtonText());
        builder.setNegativeButton(new SettingsCancelListener(this));
        builder.build().show();
        // Passing 0 and 0 disables the enter and exit animations for the pending transition.
        overridePendingTransition(0, 0);
    }

    private void showRationaleDialog(final String[] permissions) {
        // The dialog is not cancelable, so the user must pick either the positive button, which
        // requests again, or Cancel, which reports onRationaleCancelled.
        new AlertDialog.Builder(this)
                .setTitle(mPermissionRequest.getTitle())
                .setMessage(mPermissionRequest.getRationale())
                .setCancelable(false)
                .setPositiveButton(mPermissionRequest.getPositiveButtonText(), new PositiveClickListener(this))
                .setNegativeButton(android.R.string.cancel, new NegativeClickListener(this))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AppSettingsDialog.SETTINGS_REQUEST_CODE:
                if (mListener != null) {
                    // A result code of 2 reports onSettingsCancelled; any other code rechecks the
                    // pending permissions.
                    if (resultCode == 2) {
                        mListener.onSettingsCancelled();
                    } else {
                        String[] temp = mPermissionRequest.getPermissions();
                        if (hasPermissions(temp)) {
                            mListener.onSuccess();
                            mPermissionRequest = null;
                            mListener = null;
                        } else {
                            // If permissions are still missing after settings, the whole flow
                            // starts over with the same request and callback.
                            requestPermissions(mPermissionRequest, mListener);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26, the framework's private mActivityInfo is set to an unspecified
        // orientation by reflection before super.onCreate. Any failure is only printed, and
        // creation continues.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo o = (ActivityInfo) field.get(this);
                o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mListener != null) {
            // Results for another request code, or arriving after the request was cleared, are
            // ignored.
            if (mPermissionRequest == null || mPermissionRequest.getRequestCode() != requestCode) {
                return;
            }

            // Make a collection of granted and denied permissions
            final List<String> granted = new ArrayList<>();
            final List<String> denied = new ArrayList<>();
            // permissions and grantResults are parallel arrays. For example, [CAMERA, STORAGE]
            // with [GRANTED, DENIED] gives onGranted([CAMERA]), then onDenied([STORAGE]) and a
            // dialog, and no success.
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perm);
                } else {
                    denied.add(perm);
                }
            }

            if (!granted.isEmpty()) {
                mListener.onGranted(granted);
            }

            if (!denied.isEmpty()) {
                mListener.onDenied(denied);
                onPermissionsDenied(denied.toArray(new String[denied.size()]));
            }

            // Success needs at least one grant and no denials, so empty result arrays report
            // nothing and keep the request pending.
            if (!granted.isEmpty() && denied.isEmpty()) {
                mListener.onSuccess();
                mPermissionRequest = null;
                mListener = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatManager.onResume();
    }

    /**
     * Replaces any request still pending without notifying its callback.
     */
    public void requestPermissions(PermissionRequest request, PermissionCallback listener) {
        mListener = listener;
        this.mPermissionRequest = request;
        final String[] permissions = request.getPermissions();
        // If every permission is already granted, success is reported and the state cleared
        // without showing any dialog.
        if (hasPermissions(permissions)) {
            mListener.onSuccess();
            mPermissionRequest = null;
            mListener = null;
            return;
        } else {
            boolean shouldShowRationale = shouldShowRationale(permissions);
            if (shouldShowRationale) {
                showRationaleDialog(permissions);
            } else {
                requestPermissions();
            }

        }
    }


    /**
     * Returns true when any permission reports no rationale. The platform also reports no
     * rationale for a permission that has never been asked for.
     */
    public boolean somePermissionPermanentlyDenied(String... permissions) {
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs mPermissionRequest to be set; it is called from requestPermissions and from the
     * rationale dialog's positive button.
     */
    final void requestPermissions() {
        ActivityCompat.requestPermissions(this, mPermissionRequest.getPermissions(), mPermissionRequest.getRequestCode());
    }
}
