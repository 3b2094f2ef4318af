package com.norvavio.mobile.modulepay.task;

import android.os.Bundle;
import android.os.Message;

import com.android.billingclient.api.M;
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
        M.a_2 purchasesResult = manager.billingClient
                .a("inapp");
        if (purchasesResult != null && purchasesResult.a() != null && purchasesResult.a().b() == 0) {
            if (purchasesResult.b() != null) {
                for (M purchase : purchasesResult.b()) {
                    PayLog.verbose("queryUnconsumedRecords => " + purchase.a());
                    UnconsumedRecord record = new UnconsumedRecord(purchase.f(), purchase.d(),
                            Long.valueOf(purchase.c()), 1);
                    recordList.add(record);
                }
            }
        }
        // 查询当前账号订阅历史信息
        M.a_2 subsResult = manager.billingClient
                .a("subs");
        if (subsResult != null && subsResult.a() != null && subsResult.a().b() == 0) {
            if (subsResult.b() != null) {
                for (M purchase : subsResult.b()) {
                    PayLog.verbose("queryUnconsumedRecords => " + purchase.a());
                    if (!purchase.g()) {
                        UnconsumedRecord record = new UnconsumedRecord(purchase.f(), purchase.d(),
                                Long.valueOf(purchase.c()), 2);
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
