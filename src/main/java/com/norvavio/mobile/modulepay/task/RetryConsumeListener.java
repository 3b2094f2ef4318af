/*
 * Retry-path counterpart of ConsumeListener, used by onRestore for type 1 records. A successful
 * consume reports 0 through notifySubscriptionResult; any other billing code reports -12.
 */
package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.norvavio.mobile.modulepay.log.PayLog;

class RetryConsumeListener implements ConsumeResponseListener {
    final PayManager manager;

    RetryConsumeListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // The "processRetry" prefix sets these lines apart from ConsumeListener's in the log.
        PayLog.verbose("processRetry onConsumeResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
        PayLog.verbose("processRetry onConsumeResponse => purchaseToken:" + purchaseToken);
        if (billingResult.getResponseCode() == 0) {
            manager.notifySubscriptionResult(0, "success");
        } else {
            manager.notifySubscriptionResult(-12, "consume failed");
        }
    }
}
