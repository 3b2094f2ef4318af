package com.norvavio.mobile.modulepay.task;

import com.android.billingclient.api.G;
import com.android.billingclient.api.P;
import com.android.billingclient.api.T;
import com.norvavio.mobile.modulepay.log.PayLog;

import java.util.List;

class SkuDetailQueryListener implements T {
    final PayManager manager;

    SkuDetailQueryListener(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void a(G billingResult, List<P> skuDetailsList) {
        if (billingResult.b() == 0) {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                manager.restoreResult.setSku(skuDetailsList.get(0).m());
                manager.restoreResult.setType(skuDetailsList.get(0).q());
                manager.restoreResult.setPrice(skuDetailsList.get(0).j());
                manager.restoreResult.setPriceAmountMicros(skuDetailsList.get(0).k());
                manager.restoreResult.setPriceCurrencyCode(skuDetailsList.get(0).l());
                manager.restoreResult.setOriginalPrice(skuDetailsList.get(0).h());
                manager.restoreResult.setOriginalPriceAmountMicros(skuDetailsList.get(0).i());
                manager.restoreResult.setTitle(skuDetailsList.get(0).p());
                manager.restoreResult.setDescription(skuDetailsList.get(0).a());
                manager.restoreResult.setSubscriptionPeriod(skuDetailsList.get(0).o());
                manager.restoreResult.setFreeTrialPeriod(skuDetailsList.get(0).b());
                manager.restoreResult.setIntroductoryPrice(skuDetailsList.get(0).d());
                manager.restoreResult.setIntroductoryPriceAmountMicros(skuDetailsList.get(0).e());
                manager.restoreResult.setIntroductoryPricePeriod(skuDetailsList.get(0).g());
                manager.restoreResult.setIntroductoryPriceCycles(skuDetailsList.get(0).f());
                manager.restoreResult.setIconUrl(skuDetailsList.get(0).c());
                manager.restoreResult.setRewarded(skuDetailsList.get(0).r());
                PayLog.verbose("querySkuDetail => " + c.a.b.a_2.toJSONString(skuDetailsList));
                manager.notifyRestoreResult(0, "success");
            } else {
                manager.notifyRestoreResult(-4, "can't find sku info");
            }
        } else {
            manager.notifyRestoreResult(-1, billingResult.a());
        }
    }
}
