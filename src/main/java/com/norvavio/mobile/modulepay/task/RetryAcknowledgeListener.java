/*
 * Retry-path counterpart of AcknowledgeListener, used by onRestore for type 2 records. It reports
 * 0 for a successful acknowledge and -12 otherwise, through notifySubscriptionResult.
 */
package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.norvavio.mobile.modulepay.log.PayLog;

class RetryAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    final PayManager manager;

    RetryAcknowledgeListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The log text matches AcknowledgeListener's, so the two paths read the same in logcat.
        PayLog.verbose("onAcknowledgePurchaseResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            manager.notifySubscriptionResult(0, "success");
        } else {
            manager.notifySubscriptionResult(-12, "acknowledge failed");
        }
    }
}
