package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.G;
import com.android.billingclient.api.K;
import com.norvavio.mobile.modulepay.log.PayLog;

class ConsumeListener implements K {
    final PayManager manager;

    ConsumeListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void a(G billingResult, String purchaseToken) {
        PayLog.verbose("onConsumeResponse => " + billingResult.b() + "," + billingResult.a());
        PayLog.verbose("onConsumeResponse => purchaseToken:" + purchaseToken);
        if (billingResult.b() == 0) {
            manager.notifyPurchaseResult(0, "success");
        } else {
            manager.notifyPurchaseResult(-12, "consume failed");
        }
    }
}
