/*
 * Dialog click listener that logs the user out with the session id stored in UserPrefs, whichever
 * button was pressed.
 */
package cn.norvavio.pdf.user.modelview;

import android.content.DialogInterface;

import cn.norvavio.pdf.share.UserPrefs;

class UserInfoClickListener implements DialogInterface.OnClickListener {
    final UserInfoModel model;

    UserInfoClickListener(UserInfoModel model) {
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String sid = UserPrefs.getInstance().getWpsSid();
        model.logout(sid);
    }
}
