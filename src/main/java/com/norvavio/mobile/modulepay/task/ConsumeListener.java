/*
 * Finishes a one-time purchase once the product is consumed. Billing code 0 reports purchase
 * result 0 ("success"); any other code reports -12.
 */
package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.norvavio.mobile.modulepay.log.PayLog;

class ConsumeListener implements ConsumeResponseListener {
    final PayManager manager;

    ConsumeListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Both lines are verbose, shown only when PayLog.level is 3 or higher.
        PayLog.verbose("onConsumeResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
        PayLog.verbose("onConsumeResponse => purchaseToken:" + purchaseToken);
        if (billingResult.getResponseCode() == 0) {
            manager.notifyPurchaseResult(0, "success");
        } else {
            manager.notifyPurchaseResult(-12, "consume failed");
        }
    }
}
