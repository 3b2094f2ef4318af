/*
 * Reports each consume started by UnconsumedRecordListener back to the fragment by calling
 * recoverPurchase, whatever code, message or order comes back.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import com.norvavio.mobile.modulepay.callback.PayStatusCallback;
import com.norvavio.mobile.modulepay.model.PurchaseOrder;

class PurchaseRecoverCallback implements PayStatusCallback {
    final UnconsumedRecordListener parent;

    PurchaseRecoverCallback(UnconsumedRecordListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPayStatus(int code, String message, PurchaseOrder order) {
        parent.fragment.recoverPurchase();
    }
}
