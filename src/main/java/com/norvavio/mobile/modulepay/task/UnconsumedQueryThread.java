/*
 * Collects purchases that still need finishing by calling queryPurchases on the manager's billing
 * client twice, once for in-app items and once for subscriptions. It then posts the list to the
 * handler as message 3, inside a bundle under "historyList". In-app purchases are listed as type
 * 1, and unacknowledged subscriptions as type 2. A failed or null result adds nothing from that
 * query, so the message is still sent, possibly with an empty list.
 */
package com.norvavio.mobile.modulepay.task;

import android.os.Bundle;
import android.os.Message;

import com.android.billingclient.api.Purchase;
import com.norvavio.mobile.modulepay.log.PayLog;
import com.norvavio.mobile.modulepay.model.UnconsumedRecord;

import java.util.ArrayList;

class UnconsumedQueryThread extends Thread {
    final PayManager manager;

    UnconsumedQueryThread(PayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public void run() {
        ArrayList<UnconsumedRecord> recordList = new ArrayList<>();
        // getOrderId checks that the client is connected before starting this thread; it is not
        // checked again here.
        Purchase.PurchasesResult purchasesResult = manager.billingClient
                .queryPurchases("inapp");
        if (purchasesResult != null && purchasesResult.getBillingResult() != null && purchasesResult.getBillingResult().getResponseCode() == 0) {
            if (purchasesResult.getPurchasesList() != null) {
                // Each owned in-app purchase is listed, since one still returned here has not been
                // consumed.
                for (Purchase purchase : purchasesResult.getPurchasesList()) {
                    PayLog.verbose("queryUnconsumedRecords => " + purchase.getOriginalJson());
                    UnconsumedRecord record = new UnconsumedRecord(purchase.getSku(), purchase.getPurchaseToken(),
                            Long.valueOf(purchase.getPurchaseTime()), 1);
                    recordList.add(record);
                }
            }
        }
        // 查询当前账号订阅历史信息
        Purchase.PurchasesResult subsResult = manager.billingClient
                .queryPurchases("subs");
        if (subsResult != null && subsResult.getBillingResult() != null && subsResult.getBillingResult().getResponseCode() == 0) {
            if (subsResult.getPurchasesList() != null) {
                for (Purchase purchase : subsResult.getPurchasesList()) {
                    PayLog.verbose("queryUnconsumedRecords => " + purchase.getOriginalJson());
                    // Acknowledged subscriptions are already complete and are skipped.
                    if (!purchase.isAcknowledged()) {
                        UnconsumedRecord record = new UnconsumedRecord(purchase.getSku(), purchase.getPurchaseToken(),
                                Long.valueOf(purchase.getPurchaseTime()), 2);
                        recordList.add(record);
                    }
                }
            }
        }
        if (manager.handler != null) {
            Message msg = new Message();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("historyList", recordList);
            msg.setData(bundle);
            manager.handler.sendMessage(msg);
        } else {
            PayLog.verbose("queryUnconsumedRecords => mHandler is null");
        }
    }
}
