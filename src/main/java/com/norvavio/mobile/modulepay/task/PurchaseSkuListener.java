package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.G;
import com.android.billingclient.api.P;
import com.android.billingclient.api.T;
import com.norvavio.mobile.modulepay.PaySdk;
import com.norvavio.mobile.modulepay.model.api.PurchaseAttachment;

import java.util.List;

class PurchaseSkuListener implements T {
    final PayManager manager;

    PurchaseSkuListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void a(G billingResult, List<P> skuDetailsList) {
        if (billingResult.b() == 0) {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                for (P skuDetails : skuDetailsList) {
                    if (skuDetails.m().equalsIgnoreCase(manager.purchaseInfo.getProductId())) {
                        manager.purchaseRequest.setAmount(String.valueOf(skuDetails.i()));
                        manager.purchaseRequest.setCurrency(skuDetails.l());
                        manager.purchaseRequest.setSubscriptionPeriod(skuDetails.o());
                        String packageName = PaySdk.getInstance().getProductId();
                        String att = c.a.b.a_2.toJSONString(new PurchaseAttachment(manager.purchaseInfo.getUid(),
                                manager.purchaseInfo.getOrderId(), packageName, 120));
                        manager.startBillingFlow(skuDetails, att);
                    }
                }
            } else {
                manager.notifyPurchaseResult(-4, "can't find sku info");
            }
        } else {
            manager.notifyPurchaseResult(-1, billingResult.a());
        }
    }
}
