/*
 * Database callback that fills the user info view model from the saved user item. Account,
 * nickname and user id go into the email, name and phone fields, and the picture path is loaded
 * into the avatar view with the loader's placeholder. A null item leaves every field and the
 * avatar unchanged.
 */
package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.util.FontPreviewLoader;

class SavedUserInfoCallback implements DatabaseTask.ResultCallback<UserInfoItem> {
    final UserInfoSaveCallback holder;

    SavedUserInfoCallback(UserInfoSaveCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(UserInfoItem userInfoItem) {
        if (userInfoItem != null) {
            holder.owner.model.emailField.set(userInfoItem.getAccount());
            holder.owner.model.nameField.set(userInfoItem.getNickName());
            holder.owner.model.phoneField.set(userInfoItem.getUserid());
            String path = userInfoItem.getPic();
            int placeHolder = FontPreviewLoader.getPlaceholder();
            FontPreviewLoader.loadImage(holder.owner.model.getActivity(), path, holder.owner.avatarView, placeHolder);
        }
    }
}
