/*
 * Parses a session-detail reply into a UserInfoItem through UserInfoRepository and hands it to a
 * UserApi.UserInfoListener. An empty body produces no call, HTTP error codes are ignored, and
 * exceptions fall to BaseRequestCallback's own onFailure, so the listener hears only about
 * successes.
 */
package cn.norvavio.pdf.user.login2;

import android.text.TextUtils;

import cn.norvavio.pdf.share.userinfo.UserInfoRepository;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseConverter;

final class UserDetailCallback extends BaseRequestCallback<String> {
    final UserApi.UserInfoListener callback;

    UserDetailCallback(ResponseConverter request, UserApi.UserInfoListener successCallback) {
        super(request);
        callback = successCallback;
    }

    @Override
    public void onSuccess(String responseData) {
        if (!TextUtils.isEmpty(responseData)) {
            UserInfoItem userInfo = UserInfoRepository.parse(responseData);
            if (callback != null) {
                callback.onUserInfo(userInfo);
            }
        }
    }

    @Override
    public void onFailure(okhttp3.Call request, int code) {

    }
}
