package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.C;
import com.android.billingclient.api.G;

class BillingSetupListener implements C {
    final PayManager manager;

    BillingSetupListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void a(G billingResult) {
        if (billingResult.b() == 0) {
            // 说明连接成功
            manager.notifyError(0, "success");
        } else {
            manager.notifyError(-5, "not support google pay in this devices");
        }
    }

    @Override
    public void a() {
        manager.notifyError(-3, "pay sdk miss google pay connection");
    }
}
