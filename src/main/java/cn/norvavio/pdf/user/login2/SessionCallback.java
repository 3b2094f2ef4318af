/*
 * Adapts a string HTTP reply to a UserApi.SessionListener: the body goes to onSuccess and is then
 * logged under the click tag, both failure kinds collapse to a bare onFailure, and a null listener
 * turns every outcome into a no-op.
 */
package cn.norvavio.pdf.user.login2;

import android.util.Log;

import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseConverter;

final class SessionCallback extends BaseRequestCallback<String> {
    final UserApi.SessionListener callback;

    SessionCallback(ResponseConverter request, UserApi.SessionListener successCallback) {
        super(request);
        callback = successCallback;
    }

    @Override
    public void onFailure(okhttp3.Call request, int code) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onFailure(okhttp3.Call request, Exception e) {
        // Base handling runs first for exceptions, while the HTTP error code overload skips it and
        // drops the code.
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
        Log.d("click", "response: " + responseData);
    }
}
