/*
 * Receives the result of the UserInfoTask that SettingViewModel.storeDropboxToken starts. On
 * success the account's e-mail is stored in UserPrefs as the Dropbox user; on failure the
 * exception is logged.
 */
package cn.norvavio.pdf.document.settings;

import cn.norvavio.pdf.document.clouddocument.download2.UserInfoTask;
import cn.norvavio.pdf.share.UserPrefs;

import pdfs.apps.base.log.Logger;

class DropboxAccountCallback implements UserInfoTask.UserInfoCallback {

    final SettingViewModel viewModel;

    DropboxAccountCallback(SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(com.dropbox.core.v2.users.FullAccount userInfo) {
        // Saves the account's e-mail as the Dropbox user, the same value unlink sets to empty.
        UserPrefs.getInstance().setDropBoxUser(userInfo.getEmail());
    }

    @Override
    public void onError(Exception e) {
        // Nothing in UserPrefs is changed on failure, so any Dropbox user saved earlier stays in
        // place.
        Logger.error(DropboxAccountCallback.class.getName()
                , "Failed to get account details."
                , e);
    }
}
