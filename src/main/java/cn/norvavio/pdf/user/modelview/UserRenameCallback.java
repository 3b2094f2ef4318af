/*
 * Session callback for the nickname update. A non-null response is parsed into a user; when
 * parsing succeeds, the name field, the account name in UserPrefs and the stored user info are
 * updated. A null response shows a rename-failed toast. Both methods end by dismissing the load
 * progress that RenameDialogListener showed.
 */
package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.userinfo.UserInfoRepository;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.UserApi;

class UserRenameCallback implements UserApi.SessionListener {
    final RenameDialogListener dialog;

    UserRenameCallback(RenameDialogListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String data) {
        if (data != null) {
            UserInfoItem user = UserInfoRepository.parse(data);
            // A response that does not parse leaves the name unchanged and shows no toast.
            if (user != null) {
                dialog.model.nameField.set(user.getNickName());
                UserPrefs.getInstance().setAccountName(user.getNickName());
                UserInfoRepository.getInstance().updateUserInfo(user, null);
            }
        } else {
            ToastUtil.showShort(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(R.string.user_rename_failed));
        }
        dialog.model.getActivity().dismissLoadProgress();
    }

    @Override
    public void onFailure() {
        ToastUtil.showShort(BaseApplication.getInstance(), dialog.model.getActivity().getResources().getString(R.string.public_upload_no_net));
        dialog.model.getActivity().dismissLoadProgress();
    }
}
