/*
 * Continues the retry path started by onStartConsume. For each returned SKU matching
 * consumeRecord's product id, ignoring case, it stores price micros, currency, subscription period
 * and the record's timestamp on purchaseOrder. It then builds a RestoreRequest with the manager's
 * package name and starts the restore thread. A null list reports -4, and a failed query reports
 * -1, both through notifySubscriptionResult.
 */
package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.norvavio.mobile.modulepay.model.api.RestoreRequest;

import java.util.List;

class SubscriptionSkuListener implements SkuDetailsResponseListener {
    final PayManager manager;

    SubscriptionSkuListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getSku().equalsIgnoreCase(manager.consumeRecord.getProductId())) {
                        manager.purchaseOrder.setAmount(String.valueOf(skuDetails.getOriginalPriceAmountMicros()));
                        manager.purchaseOrder.setCurrency(skuDetails.getPriceCurrencyCode());
                        manager.purchaseOrder.setSubscriptionPeriod(skuDetails.getSubscriptionPeriod());
                        manager.purchaseOrder.setTimeStamp(manager.consumeRecord.getTimeStamp());
                        // Currency and amount are read back from purchaseOrder just after being
                        // set, so the request carries the SKU's original price, e.g. "990000" for
                        // 0.99.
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
            manager.notifySubscriptionResult(-1, billingResult.getDebugMessage());
        }
    }
}
