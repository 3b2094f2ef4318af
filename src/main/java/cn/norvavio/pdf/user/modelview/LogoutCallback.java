/*
 * On success it hides progress, clears stored login info, the PayApi font cache and the cloud
 * group entry, shows a toast, and finishes the activity with result code 10086. On failure it only
 * hides progress.
 */
package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.login2.UserApi;

/**
 * Logout result handler; acts on the model's activity (the profile screen).
 */
class LogoutCallback implements UserApi.SessionListener {

	final UserInfoModel model;

	LogoutCallback(UserInfoModel model) {
		this.model = model;
	}

	@Override
	public void onSuccess(String message) {
		UserPrefs userPrefs = UserPrefs.getInstance();
		model.getActivity().dismissLoadProgress();
		userPrefs.clearLoginInfo();
		PayApi.clearFontCache();
		userPrefs.removeKey("wps_cloud_group_info_value");
		ToastUtil.showShort(model.getContext(), model.getActivity().getResources().getString(R.string.home_account_user_logout_success));
		model.getActivity().setResult(10086);
		model.getActivity().finish();
	}

	@Override
	public void onFailure() {
		model.getActivity().dismissLoadProgress();
	}
}
