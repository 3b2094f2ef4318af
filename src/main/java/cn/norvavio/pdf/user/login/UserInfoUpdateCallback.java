/*
 * Receives the result of the UserInfoRepository update that uploadAvatar starts after an "ok" crop
 * reply, and holds the UserInfoActivity that created it.
 */
package cn.norvavio.pdf.user.login;

import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;

class UserInfoUpdateCallback implements DatabaseTask.ResultCallback<UserInfoItem> {
    final UserInfoActivity activity;

    UserInfoUpdateCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserInfoItem userInfoItem) {

    }
}
