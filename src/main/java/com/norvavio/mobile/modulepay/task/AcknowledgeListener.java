/*
 * Turns the billing library's acknowledge callback for a new purchase into a purchase result on
 * the manager. Code 0 reports 0 ("success"); any other code reports -12.
 */
package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.norvavio.mobile.modulepay.log.PayLog;

class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    final PayManager manager;

    AcknowledgeListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        PayLog.verbose("onAcknowledgePurchaseResponse => " + billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
        // 0 is the billing library's OK response code.
        if (billingResult.getResponseCode() == 0) {
            manager.notifyPurchaseResult(0, "success");
        } else {
            manager.notifyPurchaseResult(-12, "acknowledge failed");
        }
    }
}
