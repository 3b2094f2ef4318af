/*
 * Auth state listener that SettingViewModel.connectOneDrive passes to OneDriveManager.logout. On
 * logging out it clears the linked flag and the account name; on logging in it only sets the flag
 * and leaves the name as it was.
 */
package cn.norvavio.pdf.document.settings;

import com.onedrive.sdk.core.ClientException;

import cn.norvavio.pdf.share.cloud.drive.OneDriveAuthHelper;

class OneDriveConnectListener implements OneDriveAuthHelper.AuthStateListener {

    final SettingViewModel viewModel;

    OneDriveConnectListener(SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onLoggedOut() {
        viewModel.oneDriveLinked.set(false);
        viewModel.oneDriveAccountName.set("");
    }

    @Override
    public void onLoggedIn(ClientException sdkManager) {
        viewModel.oneDriveLinked.set(true);
    }
}
