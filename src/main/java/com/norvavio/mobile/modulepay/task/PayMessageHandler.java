/*
 * Routes results that worker threads post to the handler back into the manager by message code. 1
 * goes to onOrder, 2 (ConfirmPayThread) to onConsume, and 4 (RetryPayThread) to onRestore. 3
 * (UnconsumedQueryThread) goes straight to a success history result. Other codes are ignored.
 */
package com.norvavio.mobile.modulepay.task;

import android.os.Handler;
import android.os.Message;

import com.norvavio.mobile.modulepay.model.OrderResponse;
import com.norvavio.mobile.modulepay.model.UnconsumedRecord;
import com.norvavio.mobile.modulepay.model.api.ConsumeRequest;
import com.norvavio.mobile.modulepay.model.api.RestoreResult;

import java.util.ArrayList;

class PayMessageHandler implements Handler.Callback {
    final BasePayManager manager;

    PayMessageHandler(BasePayManager payMgr) {
        manager = payMgr;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            OrderResponse response = (OrderResponse) msg.obj;
            manager.onOrder(response);
        } else if (msg.what == 2) {
            ConsumeRequest consumeRequest = (ConsumeRequest) msg.obj;
            manager.onConsume(consumeRequest);
        } else if (msg.what == 3) {
            // The key must match the one UnconsumedQueryThread writes into the bundle.
            ArrayList<UnconsumedRecord> recordList = msg.getData().getParcelableArrayList("historyList");
            manager.notifyHistoryResult(0, "success", recordList);
        } else if (msg.what == 4) {
            RestoreResult result = (RestoreResult) msg.obj;
            manager.onRestore(result);
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
