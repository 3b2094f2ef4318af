package cn.norvavio.pdf.user.login2;

import android.text.TextUtils;

import cn.norvavio.pdf.share.account.UserInfoParser;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.net.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.net.http.pdfs.apps.ResponseConverter;

/**
 * Parses the session detail response into a UserInfoItem for the listener.
 */
final class UserDetailCallback extends BaseRequestCallback<String> {
    final UserApi.UserInfoListener callback;

    UserDetailCallback(ResponseConverter request, UserApi.UserInfoListener successCallback) {
        super(request);
        callback = successCallback;
    }

    @Override
    public void onSuccess(String responseData) {
        // An empty response produces no callback at all.
        if (!TextUtils.isEmpty(responseData)) {
            UserInfoItem userInfo = UserInfoParser.parse(responseData);
            if (callback != null) {
                callback.onUserInfo(userInfo);
            }
        }
    }

    @Override
    public void onFailure(f.f_2 request, int code) {

    }
}
