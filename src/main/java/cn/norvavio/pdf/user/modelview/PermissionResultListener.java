/*
 * Permission outcome handler for the profile screen: a grant calls takePhoto, while a denial or
 * never-ask closes the model's bottom dialog.
 */
package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.permission.PermissionListenerAdapter;

class PermissionResultListener extends PermissionListenerAdapter {

	final UserInfoModel model;

	PermissionResultListener(UserInfoModel model) {
		this.model = model;
	}

	@Override
	public void onPermissionDenied() {
		model.bottomDialog.closeDialog();
	}

	@Override
	public void onPermissionNeverAsk() {
		model.bottomDialog.closeDialog();
	}

	@Override
	public void onSuccess() {
		model.takePhoto();
	}
}
