/*
 * Fills the profile fields from the stored user record: account, nickname and user id go into the
 * email, name and phone fields, and the picture loads into the avatar view. When no record exists,
 * it fetches user details with the token and passes itself inside a UserInfoSaveCallback.
 */
package cn.norvavio.pdf.user.modelview;

import android.widget.ImageView;

import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.user.login2.UserApi;

class UserInfoLoadCallback implements DatabaseTask.ResultCallback<UserInfoItem> {

	final UserInfoModel model;
	final ImageView avatarView;
	final String token;

	UserInfoLoadCallback(UserInfoModel model, ImageView avatarView, String token) {
		this.model = model;
		this.avatarView = avatarView;
		this.token = token;
	}

	@Override
	public void onResult(final UserInfoItem item) {
		if (item != null) {
			model.emailField.set(item.getAccount());
			model.nameField.set(item.getNickName());
			model.phoneField.set(item.getUserid());
			FontPreviewLoader.load(model.getContext(), item.getPic(), avatarView, FontPreviewLoader.defaultOptions());
		} else {
			UserApi.fetchUserDetail(token, new UserInfoSaveCallback(this));
		}
	}
}
