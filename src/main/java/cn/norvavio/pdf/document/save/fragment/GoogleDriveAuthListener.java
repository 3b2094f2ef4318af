package cn.norvavio.pdf.document.save.fragment;

import cn.norvavio.pdf.document.clouddocument.auth.GoogleDriveAuthHelper;

/**
 * Rebuilds the list of clouds to link once Google Drive is signed in.
 */
class GoogleDriveAuthListener implements GoogleDriveAuthHelper.AuthListener {
    final ChooseCloudFragment fragment;

    GoogleDriveAuthListener(ChooseCloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSignedIn() {
        fragment.refreshPaths();
    }

    @Override
    public void onSignedOut() {
    }
}
