package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.userinfo.UserInfoRepository;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.user.login2.UserApi;

/**
 * The fetched user info is saved first. The saved item then fills the view through
 * SavedUserInfoCallback.
 */
class UserInfoSaveCallback implements UserApi.UserInfoListener {
    final UserInfoLoadCallback owner;

    UserInfoSaveCallback(UserInfoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onUserInfo(UserInfoItem userInfo) {
        UserInfoRepository.getInstance().saveUserInfo(userInfo, new SavedUserInfoCallback(this));
    }
}
