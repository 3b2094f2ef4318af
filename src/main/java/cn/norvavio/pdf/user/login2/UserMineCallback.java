/*
 * Forwards the nickname-update reply to a UserApi.SessionListener; both failure overloads end in
 * onFailure, a null listener is skipped, and only HTTP error codes are logged.
 */
package cn.norvavio.pdf.user.login2;

import android.util.Log;

import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseConverter;

final class UserMineCallback extends BaseRequestCallback<String> {
    final UserApi.SessionListener callback;

    UserMineCallback(ResponseConverter request, UserApi.SessionListener successCallback) {
        super(request);
        callback = successCallback;
    }

    @Override
    public void onFailure(okhttp3.Call request, int code) {
        // The code is logged under the click tag but not passed on; the listener gets a bare
        // onFailure.
        Log.d("click", "error:" + code);
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onFailure(okhttp3.Call request, Exception e) {
        super.onFailure(request, e);
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess(String responseData) {
        if (callback != null) {
            callback.onSuccess(responseData);
        }
    }

}
