/*
 * Continues a purchase once SKU details arrive. For each SKU whose id matches purchaseInfo's
 * product id, ignoring case, it stores price, currency and subscription period on purchaseRequest.
 * It then builds a JSON attachment and launches the billing flow. A null or empty list reports -4,
 * and a failed query reports -1 with the library's message.
 */
package com.norvavio.mobile.modulepay.task;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.norvavio.mobile.modulepay.model.api.PurchaseAttachment;

import java.util.List;

class PurchaseSkuListener implements SkuDetailsResponseListener {
    final PayManager manager;

    PurchaseSkuListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getSku().equalsIgnoreCase(manager.purchaseInfo.getProductId())) {
                        // Original price in micros, e.g. 1.99 becomes "1990000"; handlePurchase
                        // later sends this as the price.
                        manager.purchaseRequest.setAmount(String.valueOf(skuDetails.getOriginalPriceAmountMicros()));
                        manager.purchaseRequest.setCurrency(skuDetails.getPriceCurrencyCode());
                        manager.purchaseRequest.setSubscriptionPeriod(skuDetails.getSubscriptionPeriod());
                        // The package name comes from the top-level PayManager singleton, not from
                        // this package's manager.
                        String packageName = com.norvavio.mobile.modulepay.PayManager.getInstance().getProductId();
                        // startBillingFlow passes this JSON string to the billing flow as the
                        // account id.
                        String att = JSON.toJSONString(new PurchaseAttachment(manager.purchaseInfo.getUid(),
                                manager.purchaseInfo.getOrderId(), packageName, 120));
                        manager.startBillingFlow(skuDetails, att);
                    }
                }
            } else {
                manager.notifyPurchaseResult(-4, "can't find sku info");
            }
        } else {
            manager.notifyPurchaseResult(-1, billingResult.getDebugMessage());
        }
    }
}
