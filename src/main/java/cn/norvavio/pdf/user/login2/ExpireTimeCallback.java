/*
 * Handles the subscription expiry response. On success it stores the member expiry and the
 * server's current time in UserPrefs, then reports the expiry to the caller. Server failures are
 * logged and go to onFailure, while exceptions go to onNetworkError after the base handling; the
 * callback may be null.
 */
package cn.norvavio.pdf.user.login2;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.RequestTag;
import cn.norvavio.pdf.user.model.SubscriptionRecord;
import cn.norvavio.pdf.user.model.SubscriptionResponse;

import okhttp3.Call;

import pdfs.apps.base.log.Logger;

final class ExpireTimeCallback extends BaseRequestCallback<SubscriptionResponse> {
    final PayApi.ExpireCallback callback;

    ExpireTimeCallback(RequestTag tag, PayApi.ExpireCallback callback) {
        super(tag);
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, int errorCode) {
        Logger.e("ConverterUtils", "error: " + errorCode);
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
    public void onSuccess(SubscriptionResponse response) {
        SubscriptionRecord record = response.getData();
        // Without a record, nothing is stored and no callback method runs.
        if (record != null) {
            long expireTime = record.getLongExpireTime();
            // Both values are saved before the callback runs, so the callback can already read
            // them from UserPrefs.
            UserPrefs.getInstance().setMemberTime(expireTime);
            UserPrefs.getInstance().setNowTime(record.getLongNowTime());
            if (callback != null) {
                callback.onSuccess(expireTime);
            }
        }
    }
}
