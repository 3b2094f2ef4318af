/*
 * Receives the product info reply that opens an order: code 0 turns it into an order result and
 * starts the purchase, and any other code goes to onStepResult and the log.
 */
package cn.norvavio.pdf.user.login2;

import android.app.Activity;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.user.payment.PayUtils;

import com.norvavio.mobile.modulepay.callback.ProductInfoCallback;
import com.norvavio.mobile.modulepay.model.OrderResponse;

import pdfs.apps.base.log.Logger;

class OrderResponseListener implements ProductInfoCallback {
    final PurchaseHelper owner;
    final Activity activity;

    OrderResponseListener(PurchaseHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onProductInfo(OrderResponse rsp) {
        if (rsp.getCode() == 0) {
            // Reads skuId and mode from owner.params, which startOrder sets just before this
            // request, and passes the helper as the listener for the purchase outcome.
            owner.payHelper.startPurchase(this.activity, PayUtils.getInstance().toOrderResult(rsp, owner.params.skuId, UserPrefs.getInstance().getAccountEmail(), owner.params.mode), owner);
        } else {
            owner.onStepResult(rsp.getCode());
            Logger.error(PurchaseHelper.TAG, "processOrderRsp error: " + rsp.getMessage());
        }
    }
}
