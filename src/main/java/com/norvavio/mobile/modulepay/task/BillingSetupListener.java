/*
 * Reports the outcome of the billing connection setup through the manager's error channel, with 0
 * meaning connected.
 */
package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingSetupListener implements BillingClientStateListener {
    final PayManager manager;

    BillingSetupListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A non-zero setup code maps to -5, and a later disconnect maps to -3. Neither case
        // reconnects here.
        if (billingResult.getResponseCode() == 0) {
            // 说明连接成功
            manager.notifyError(0, "success");
        } else {
            manager.notifyError(-5, "not support google pay in this devices");
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.notifyError(-3, "pay sdk miss google pay connection");
    }
}
