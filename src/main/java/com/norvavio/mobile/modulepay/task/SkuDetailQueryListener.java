/*
 * Fills the manager's shared restoreResult from the first SKU returned for getType's query, then
 * reports success through notifyRestoreResult. Only index 0 is read, because the query names a
 * single SKU. A null or empty list reports -4, and a failed query reports -1 with the library's
 * message; in both cases no field is set.
 */
package com.norvavio.mobile.modulepay.task;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.norvavio.mobile.modulepay.log.PayLog;

import java.util.List;

class SkuDetailQueryListener implements SkuDetailsResponseListener {
    final PayManager manager;

    SkuDetailQueryListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                // Copies price, original, introductory, trial and display fields. Micros amounts
                // such as 4.99 arrive as 4990000, and periods are ISO 8601 strings such as P1M.
                manager.restoreResult.setSku(skuDetailsList.get(0).getSku());
                manager.restoreResult.setType(skuDetailsList.get(0).getType());
                manager.restoreResult.setPrice(skuDetailsList.get(0).getPrice());
                manager.restoreResult.setPriceAmountMicros(skuDetailsList.get(0).getPriceAmountMicros());
                manager.restoreResult.setPriceCurrencyCode(skuDetailsList.get(0).getPriceCurrencyCode());
                manager.restoreResult.setOriginalPrice(skuDetailsList.get(0).getOriginalPrice());
                manager.restoreResult.setOriginalPriceAmountMicros(skuDetailsList.get(0).getOriginalPriceAmountMicros());
                manager.restoreResult.setTitle(skuDetailsList.get(0).getTitle());
                manager.restoreResult.setDescription(skuDetailsList.get(0).getDescription());
                manager.restoreResult.setSubscriptionPeriod(skuDetailsList.get(0).getSubscriptionPeriod());
                manager.restoreResult.setFreeTrialPeriod(skuDetailsList.get(0).getFreeTrialPeriod());
                manager.restoreResult.setIntroductoryPrice(skuDetailsList.get(0).getIntroductoryPrice());
                manager.restoreResult.setIntroductoryPriceAmountMicros(skuDetailsList.get(0).getIntroductoryPriceAmountMicros());
                manager.restoreResult.setIntroductoryPricePeriod(skuDetailsList.get(0).getIntroductoryPricePeriod());
                manager.restoreResult.setIntroductoryPriceCycles(skuDetailsList.get(0).getIntroductoryPriceCycles());
                manager.restoreResult.setIconUrl(skuDetailsList.get(0).getIconUrl());
                manager.restoreResult.setRewarded(skuDetailsList.get(0).isRewarded());
                // The JSON string is built before PayLog checks the level, so it is produced even
                // when verbose logging is off.
                PayLog.verbose("querySkuDetail => " + JSON.toJSONString(skuDetailsList));
                manager.notifyRestoreResult(0, "success");
            } else {
                manager.notifyRestoreResult(-4, "can't find sku info");
            }
        } else {
            manager.notifyRestoreResult(-1, billingResult.getDebugMessage());
        }
    }
}
