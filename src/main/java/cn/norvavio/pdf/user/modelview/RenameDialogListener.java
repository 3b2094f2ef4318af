/*
 * Input callback for the rename dialog that sends a new nickname to the server. It ignores input
 * that is empty or equal to the current name. Input with special characters gets a rename-failed
 * toast. Any other input logs an event, shows the load progress and calls UserApi.updateNickname
 * with the stored session id; UserRenameCallback then handles the result.
 */
package cn.norvavio.pdf.user.modelview;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.ui.dialog.InputCallback;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.util.ValidationPatterns;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.UserApi;

class RenameDialogListener extends InputCallback {
    final UserInfoModel model;

    RenameDialogListener(UserInfoModel model) {
        this.model = model;
    }

    @Override
    public void onInput(DialogInterface dialog, int which, TextInputLayout inputLayout, CharSequence s) {
        if (!TextUtils.isEmpty(s) && !s.toString().equals(model.nameField.get())) {
            if (ValidationPatterns.containsSpecialChars(s.toString())) {
                // 存在非法字符
                ToastUtil.showShort(BaseApplication.getInstance(), BaseApplication.getInstance().getResources().getString(R.string.user_rename_failed));
            } else {
                ShareLogger.logEvent("Center", "profile", R.string.als_homepage_rename);
                // UserRenameCallback dismisses the progress shown here on both success and
                // failure.
                model.getActivity().showLoadProgress(false);
                String sid = UserPrefs.getInstance().getWpsSid();
                UserApi.updateNickname(sid, s.toString(), new UserRenameCallback(this));
            }
        }
    }
}
