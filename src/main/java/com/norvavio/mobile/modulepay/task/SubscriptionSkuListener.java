package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.G;
import com.android.billingclient.api.P;
import com.android.billingclient.api.T;
import com.norvavio.mobile.modulepay.model.api.RestoreRequest;

import java.util.List;

class SubscriptionSkuListener implements T {
    final PayManager manager;

    SubscriptionSkuListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void a(G billingResult, List<P> skuDetailsList) {
        if (billingResult.b() == 0) {
            if (skuDetailsList != null) {
                for (P skuDetails : skuDetailsList) {
                    if (skuDetails.m().equalsIgnoreCase(manager.consumeRecord.getProductId())) {
                        manager.purchaseOrder.setAmount(String.valueOf(skuDetails.i()));
                        manager.purchaseOrder.setCurrency(skuDetails.l());
                        manager.purchaseOrder.setSubscriptionPeriod(skuDetails.o());
                        manager.purchaseOrder.setTimeStamp(manager.consumeRecord.getTimeStamp());
                        RestoreRequest request = new RestoreRequest(
                                manager.consumeRecord.getUid(),
                                manager.consumeRecord.getProductId(),
                                manager.packageName,
                                manager.consumeRecord.getToken(),
                                manager.purchaseOrder.getCurrency(),
                                manager.purchaseOrder.getAmount(),
                                manager.consumeRecord.getProductType());
                        manager.startRestoreThread(request);
                    }
                }
            } else {
                manager.notifySubscriptionResult(-4, "can't find sku info");
            }
        } else {
            manager.notifySubscriptionResult(-1, billingResult.a());
        }
    }
}
