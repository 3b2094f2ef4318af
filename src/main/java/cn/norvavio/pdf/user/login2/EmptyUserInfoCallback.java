/*
 * A do-nothing result callback, passed where a DatabaseTask save needs one but its result is
 * unused.
 */
package cn.norvavio.pdf.user.login2;

import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;

final class EmptyUserInfoCallback implements DatabaseTask.ResultCallback<UserInfoItem> {
    @Override
    public void onResult(UserInfoItem item) {

    }
}
