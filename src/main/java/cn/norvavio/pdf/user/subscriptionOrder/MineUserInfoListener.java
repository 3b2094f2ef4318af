/*
 * Receives user info loaded for PDFMineSubscriptionFragment and replaces the name text with the
 * nickname and the avatar with the picture. A null result keeps whatever the name text already
 * shows, such as the account name set by refreshVipStatus.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.util.FontPreviewLoader;

class MineUserInfoListener implements DatabaseTask.ResultCallback<UserInfoItem> {
    final PDFMineSubscriptionFragment fragment;

    MineUserInfoListener(PDFMineSubscriptionFragment fragment) {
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
