/*
 * Background thread that sends a restore request for an earlier purchase and posts the parsed
 * RestoreResult to the handler as message 4, which reaches onRestore. Product type 1 uses the
 * charge retry path and any other type uses the subscription retry path, both appended to
 * getExtra(). Any exception posts a -13 result instead, which onRestore maps to -10. If the
 * handler is null, the result is not delivered.
 */
package com.norvavio.mobile.modulepay.task;

import android.os.Message;

import com.norvavio.mobile.modulepay.log.PayLog;
import com.norvavio.mobile.modulepay.model.api.RestoreRequest;
import com.norvavio.mobile.modulepay.model.api.RestoreResult;
import com.norvavio.mobile.modulepay.net.HttpPoster;

class RetryPayThread extends Thread {
    final BasePayManager manager;
    final RestoreRequest request;

    RetryPayThread(BasePayManager payMgr, RestoreRequest restoreReq) {
        manager = payMgr;
        request = restoreReq;
    }

    @Override
    public void run() {
        RestoreResult consumeRequest;

        try {
            String bodyString = request.toString();
            String urlString;
            if (request.getProductType() == 1) {
                urlString = manager.getExtra() + "/android_google/api/google/custom_charge_retry";
            }else{
                urlString = manager.getExtra() + "/android_google/api/google/custom_subscription_retry";
            }
            String responseJson = HttpPoster.post(urlString, bodyString);
            consumeRequest = RestoreResult.fromJson(responseJson);
            // onRestore builds its consume or acknowledge params from this copied token.
            consumeRequest.setToken(request.getToken());
            if (manager.handler != null) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = consumeRequest;
                manager.handler.sendMessage(msg);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            PayLog.error("retryPayInServer => " + exception.getMessage());
            if (manager.handler != null) {
                consumeRequest = new RestoreResult(-13, exception.getMessage(), "");
                Message msg = new Message();
                msg.what = 4;
                msg.obj = consumeRequest;
                manager.handler.sendMessage(msg);
            } else {
                PayLog.verbose("retryPayInServer => mHandler is null");
            }
        }
    }
}
