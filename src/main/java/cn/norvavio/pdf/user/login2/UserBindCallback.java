/*
 * Handles the user bind response, which carries a time value. On success it stores that value as
 * the free trial date and chains a free permit query for the same user with the same callback, so
 * the caller's success comes from that later query. Failures report onFailure, and exceptions
 * report onNetworkError after the base handling.
 */
package cn.norvavio.pdf.user.login2;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.RequestTag;
import cn.norvavio.pdf.user.model.TimeResponse;

import okhttp3.Call;

final class UserBindCallback extends BaseRequestCallback<TimeResponse> {
    final PayApi.RechargeCallback callback;
    final String userId;

    UserBindCallback(RequestTag tag, PayApi.RechargeCallback callback, String userId) {
        super(tag);
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void onFailure(Call call, int errorCode) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onError(Call call, Exception ex) {
        super.onError(call, ex);
        if (callback != null) {
            callback.onNetworkError();
        }
    }

    @Override
    public void onSuccess(TimeResponse response) {
        // Success needs a non-null response, code 200 and data above zero. Anything else reports
        // onFailure.
        if (response != null && response.getCode() == 200 && response.data > 0) {
            UserPrefs.getInstance().setFreeTrailDate(response.data);
            // The userId kept from construction is used here, and the callback is passed on as
            // given.
            PayApi.queryFreePermit(userId, callback);
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
