/*
 * Applies the record produced by UserInfoTask to MineFragment's header, reaching the fragment
 * through the task's fragment field.
 */
package cn.norvavio.pdf.user;

import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.util.FontPreviewLoader;

class MineUserTaskCallback implements DatabaseTask.ResultCallback<UserInfoItem> {
    final MineFragment.UserInfoTask task;

    MineUserTaskCallback(MineFragment.UserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(UserInfoItem userInfoItem) {
        // Null records and a fragment with no binding are ignored; the nickname is set before the
        // activity check, but the avatar load is skipped once the activity is gone or finishing.
        if (userInfoItem != null && task.fragment.binding != null) {
            task.fragment.modelView.subtitle.set(userInfoItem.getNickName());
            if (task.fragment.getActivity() == null || task.fragment.getActivity().isFinishing()) {
                return;
            }
            FontPreviewLoader.loadImage(task.fragment.getContext(), userInfoItem.getPic(), task.fragment.binding.avatar, FontPreviewLoader.circleOptions());
        }
    }
}
