/*
 * Obtains lasting access to the external storage root through the system folder picker.
 * setBindLayout looks for a saved root URI: with none it shows the first-time tip dialog, with one
 * lacking permission it shows the retry dialog, and with a valid one it closes at once. The
 * dialog's confirm button starts the picker with request 1000. onActivityResult then persists the
 * grant, saves the root and finishes, or shows the retry dialog again when the chosen folder is
 * not accepted.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.external.ExternalStorageHelper;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/document/external/permissionActivity")
public class ExternalPermissionActivity extends BaseActivity {

    private PermissionDialog.DialogClickCallback callback = new PermissionDialogCallback(this);

    /**
     * Below API 21 nothing launches, since the folder picker and persistable tree grants need API
     * 21.
     */
    public static void launch(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            ARouter.getInstance().build("/document/external/permissionActivity").navigation(context);
        }
    }

    private void showPermissionDialog(boolean isShowRetry) {
        if (isShowRetry) {
            showRetryDialog(this, this.callback);
        } else {
            showTipDialog(this, this.callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1000) {
            // -1 is Activity.RESULT_OK; a cancelled picker or an older API shows a toast and then
            // closes the screen.
            if (resultCode == -1 && Build.VERSION.SDK_INT >= 21) {
                Uri data = intent.getData();
                // A folder that fails the root check leaves the activity open with the retry
                // dialog, so the user can pick again.
                if (!ExternalStorageHelper.hasRootPermission(getBaseContext(), data)) {
                    showPermissionDialog(true);
                    return;
                }
                // keep only the read and write grant flags
                int modeFlags = intent.getFlags() & 3;
                // For flags 0x43 the mask gives 0x03; the grant is then made persistable so access
                // remains after the app or device restarts.
                grantUriPermission(getPackageName(), data, modeFlags);
                getContentResolver().takePersistableUriPermission(data, modeFlags);
                android.support.v4.provider.DocumentFile documentFile = android.support.v4.provider.DocumentFile.fromTreeUri(getApplicationContext(), data);
                // When getName() is null the retry dialog is shown instead of saving, and the
                // activity stays open.
                if (documentFile.getName() == null) {
                    showPermissionDialog(true);
                    return;
                } else {
                    ExternalStorageHelper.saveRootUri(getApplicationContext(), documentFile.getUri().toString(), documentFile.getName());
                }
            } else {
                ToastUtil.showShort(this, getString(R.string.home_mobile_external_access_back_press));
            }
            finish();
        }
    }

    @Override
    protected void setBindLayout() {
        // Checking the persisted root first lets a user who already granted access pass straight
        // through without any dialog.
        Uri persistedRootUri = ExternalStorageHelper.findPersistedRootUri(getApplicationContext());
        if (persistedRootUri == null) {
            showPermissionDialog(false);
        } else if (!ExternalStorageHelper.hasRootPermission(getBaseContext(), persistedRootUri)) {
            showPermissionDialog(true);
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
    }

    /**
     * Only title and confirm texts are set here, so the content view keeps whatever visibility the
     * layout gives it.
     */
    @TargetApi(21)
    public void showTipDialog(Activity activity, PermissionDialog.DialogClickCallback dialogClickCallback) {
        PermissionDialog permissionDialog = new PermissionDialog(activity);
        permissionDialog.setCallback(dialogClickCallback);
        permissionDialog.setTitleRes(R.string.home_mobile_external_access_tip);
        permissionDialog.setConfirmRes(R.string.home_mobile_external_access_confirm);
        permissionDialog.show();
    }

    @TargetApi(21)
    public void showRetryDialog(Activity activity, PermissionDialog.DialogClickCallback dialogClickCallback) {
        PermissionDialog permissionDialog = new PermissionDialog(activity);
        permissionDialog.setCallback(dialogClickCallback);
        permissionDialog.setTitleRes(R.string.home_mobile_external_access_retry_tip_title);
        permissionDialog.setContentRes(R.string.home_mobile_external_access_retry_tip_content);
        permissionDialog.setConfirmRes(R.string.home_mobile_external_access_retry_confirm);
        permissionDialog.show();
    }
}
