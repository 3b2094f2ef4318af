package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.G;
import com.android.billingclient.api.K;
import com.norvavio.mobile.modulepay.log.PayLog;

class RetryConsumeListener implements K {
    final PayManager manager;

    RetryConsumeListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void a(G billingResult, String purchaseToken) {
        PayLog.verbose("processRetry onConsumeResponse => " + billingResult.b() + "," + billingResult.a());
        PayLog.verbose("processRetry onConsumeResponse => purchaseToken:" + purchaseToken);
        if (billingResult.b() == 0) {
            manager.notifySubscriptionResult(0, "success");
        } else {
            manager.notifySubscriptionResult(-12, "consume failed");
        }
    }
}
