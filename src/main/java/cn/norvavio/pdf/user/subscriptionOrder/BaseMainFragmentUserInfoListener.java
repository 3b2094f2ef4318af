/*
 * Receives user info loaded for a BaseMainFragment and writes its nickname and picture into that
 * fragment's binding, loading the picture with FontPreviewLoader's default options. A null result
 * changes nothing on screen.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.util.FontPreviewLoader;

class BaseMainFragmentUserInfoListener implements DatabaseTask.ResultCallback<UserInfoItem> {
    final BaseMainFragment fragment;

    BaseMainFragmentUserInfoListener(BaseMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UserInfoItem userInfoItem) {
        if (userInfoItem != null) {
            fragment.binding.userNameText.setText(userInfoItem.getNickName());
            FontPreviewLoader.loadImage(fragment.getActivity(), userInfoItem.getPic(), fragment.binding.avatarImage, FontPreviewLoader.defaultOptions());
        }
    }
}
