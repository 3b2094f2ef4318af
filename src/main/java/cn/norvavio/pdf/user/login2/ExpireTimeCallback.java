package cn.norvavio.pdf.user.login2;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.RequestTag;
import cn.norvavio.pdf.user.model.SubscriptionRecord;
import cn.norvavio.pdf.user.model.SubscriptionResponse;

import f.f_2;

import pdfs.apps.base.util.Logger;

/**
 * Stores membership expiry and the server's current time in UserPrefs, then reports the expiry.
 */
final class ExpireTimeCallback extends BaseRequestCallback<SubscriptionResponse> {
    final PayApi.ExpireCallback callback;

    ExpireTimeCallback(RequestTag tag, PayApi.ExpireCallback callback) {
        super(tag);
        this.callback = callback;
    }

    @Override
    public void onFailure(f_2 call, int errorCode) {
        Logger.e("ConverterUtils", "error: " + errorCode);
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public void onError(f_2 call, Exception ex) {
        super.onError(call, ex);
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onSuccess(SubscriptionResponse response) {
        // A null data record ends silently: no prefs change and no callback.
        SubscriptionRecord record = response.getData();
        if (record != null) {
            long expireTime = record.getLongExpireTime();
            // Prefs are updated before onSuccess, so the callback can read the new expiry from
            // them.
            UserPrefs.getInstance().setMemberTime(expireTime);
            UserPrefs.getInstance().setNowTime(record.getLongNowTime());
            if (callback != null) {
                callback.onSuccess(expireTime);
            }
        }
    }
}
