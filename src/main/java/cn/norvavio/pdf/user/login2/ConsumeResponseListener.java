/*
 * Handles the consume of one unconsumed record for the PurchaseHelper reached through owner.owner:
 * code 0 starts a permit check, any other code goes to onStep and the log.
 */
package cn.norvavio.pdf.user.login2;

import com.norvavio.mobile.modulepay.callback.PayStatusCallback;
import com.norvavio.mobile.modulepay.model.PurchaseOrder;

import pdfs.apps.base.log.Logger;

class ConsumeResponseListener implements PayStatusCallback {
    final UnconsumedRecordListener owner;

    ConsumeResponseListener(UnconsumedRecordListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPayStatus(int code, String msg, PurchaseOrder order) {
        if (code == 0) {
            // Recording the time lets onPermitResult re-query a permit that is not yet active
            // within 10 seconds.
            owner.owner.purchaseTime = System.currentTimeMillis();
            // The helper is passed as its own callback, so its onPermitResult receives the answer.
            owner.owner.checkPermit(owner.owner);
        } else {
            owner.owner.onStep(code);
            Logger.error(PurchaseHelper.TAG, "onRetryConsumeResponse error: " + msg + " retryResponse " + order.toString());
        }

    }
}
