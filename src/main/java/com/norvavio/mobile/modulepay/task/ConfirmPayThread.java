/*
 * Background thread that posts a purchase confirmation body to the server URL. It hands the parsed
 * reply to the manager's handler as message 2, which reaches onConsume. On any exception it sends
 * a -13 result instead, which onConsume maps to -10 "deliver failed". If the handler is null, the
 * result is not delivered.
 */
package com.norvavio.mobile.modulepay.task;

import android.os.Message;

import com.norvavio.mobile.modulepay.log.PayLog;
import com.norvavio.mobile.modulepay.model.api.ConsumeRequest;
import com.norvavio.mobile.modulepay.model.api.QueryHistoryRequest;
import com.norvavio.mobile.modulepay.net.HttpPoster;

class ConfirmPayThread extends Thread {
    final BasePayManager manager;
    final QueryHistoryRequest request;
    final String url;

    ConfirmPayThread(BasePayManager payMgr, QueryHistoryRequest historyReq, String requestUrl) {
        manager = payMgr;
        request = historyReq;
        url = requestUrl;
    }

    @Override
    public void run() {
        ConsumeRequest consumeRequest;

        try {
            String bodyString = request.toString();
            String responseJson = HttpPoster.post(url, bodyString);
            consumeRequest = ConsumeRequest.fromJson(responseJson);
            // The token from the request is copied onto the reply, because onConsume builds its
            // consume or acknowledge params from getToken().
            consumeRequest.setToken(request.getToken());
            if (manager.handler != null) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = consumeRequest;
                manager.handler.sendMessage(msg);
            }
        } catch (Exception exception) {
            PayLog.error("confirmPayInServer => " + exception.getMessage());
            if (manager.handler != null) {
                consumeRequest = new ConsumeRequest(-13, exception.getMessage(), "");
                Message msg = new Message();
                msg.what = 2;
                msg.obj = consumeRequest;
                manager.handler.sendMessage(msg);
            } else {
                PayLog.verbose("confirmPayInServer => mHandler is null");
            }
        }
    }
}
