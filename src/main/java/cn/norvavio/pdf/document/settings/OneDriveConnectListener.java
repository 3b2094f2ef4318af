package cn.norvavio.pdf.document.settings;

import c.h.a.c.b;

import cn.norvavio.pdf.share.cloud.drive.OneDriveAuthHelper;

/**
 * Serves the OneDrive logout flow. Logout clears the link flag and the account name, and a login
 * event sets the flag again.
 */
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
    public void onLoggedIn(b sdkManager) {
        viewModel.oneDriveLinked.set(true);
    }
}
