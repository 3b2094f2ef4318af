/*
 * Handles the free trial response. With code 200 and data present, it stores in UserPrefs the
 * trial info as JSON, its expiry and whether the free trial flag is set, then passes the info to
 * the callback. A null response, any other code, missing data or a failed call reports onFailure;
 * the callback may be null.
 */
package cn.norvavio.pdf.user.login2;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.RequestTag;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.user.model.TrialInfo;
import cn.norvavio.pdf.user.model.TrialResponse;

import okhttp3.Call;

final class SubscriptionInfoCallback extends BaseRequestCallback<TrialResponse> {
    final PayApi.RechargeCallback callback;
    SubscriptionInfoCallback(RequestTag tag, PayApi.RechargeCallback callback) {
        super(tag);
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, int errorCode) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess(TrialResponse response) {
        if (response != null && response.getCode() == 200
                && response.getData() != null) {
            TrialInfo trialInfo = response.getData();
            // The whole TrialInfo is serialized to JSON and saved as the free trial path setting.
            String path = GsonUtil.toJson(trialInfo);
            UserPrefs.getInstance().setFreeTrailPath(path);
            UserPrefs.getInstance().setFreeTrailDate(trialInfo.getExpireTime());
            // All three values are stored before the callback runs, so it can read them back from
            // UserPrefs.
            UserPrefs.getInstance().setFreeTryGot(trialInfo.isFreeTrialFlag());
            if (callback != null) {
                callback.onSuccess(trialInfo);
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
