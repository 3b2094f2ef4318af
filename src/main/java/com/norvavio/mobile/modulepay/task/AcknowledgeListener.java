package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.G;
import com.android.billingclient.api.c_2;
import com.norvavio.mobile.modulepay.log.PayLog;

class AcknowledgeListener implements c_2 {
    final PayManager manager;

    AcknowledgeListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void a(G billingResult) {
        PayLog.verbose("onAcknowledgePurchaseResponse => " + billingResult.b() + "," + billingResult.a());
        if (billingResult.b() == 0) {
            manager.notifyPurchaseResult(0, "success");
        } else {
            manager.notifyPurchaseResult(-12, "acknowledge failed");
        }
    }
}
