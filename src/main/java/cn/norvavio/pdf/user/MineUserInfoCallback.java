/*
 * Handles the loadUserInfo result for MineFragment: a record fills the nickname subtitle and a
 * circle-cropped avatar, while a null record starts UserInfoTask to query by the stored sid
 * instead.
 */
package cn.norvavio.pdf.user;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import pdfs.apps.common.util.concurrent.TaskExecutor;
import cn.norvavio.pdf.share.util.FontPreviewLoader;

class MineUserInfoCallback implements DatabaseTask.ResultCallback<UserInfoItem> {
    final MineFragment fragment;

    MineUserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UserInfoItem userInfoItem) {
        // Null is the only case that starts a second lookup, and that lookup reports to
        // MineUserTaskCallback rather than back here, so the two cannot loop.
        if (userInfoItem != null) {
            fragment.modelView.subtitle.set(userInfoItem.getNickName());
            FontPreviewLoader.loadImage(fragment.getContext(), userInfoItem.getPic(), fragment.binding.avatar, FontPreviewLoader.circleOptions());
        } else {
            TaskExecutor.execute(fragment.new UserInfoTask(UserPrefs.getInstance().getWpsSid()), new Void[0]);
        }
    }
}
