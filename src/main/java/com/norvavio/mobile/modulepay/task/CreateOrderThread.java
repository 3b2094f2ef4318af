/*
 * Worker thread for one order-creation call. It serializes the CreateOrderRequest to JSON, posts
 * it to the order server's create path and parses the reply as an OrderResponse. It sends the
 * result to the manager's Handler as a what=1 message. Any exception becomes an OrderResponse with
 * code -13 and the exception message, so the listener always gets exactly one reply while the
 * handler is live.
 */
package com.norvavio.mobile.modulepay.task;

import android.os.Message;

import com.norvavio.mobile.modulepay.net.HttpPoster;
import com.norvavio.mobile.modulepay.log.PayLog;
import com.norvavio.mobile.modulepay.model.CreateOrderRequest;
import com.norvavio.mobile.modulepay.model.OrderResponse;

class CreateOrderThread extends Thread {
    final BasePayManager manager;
    final CreateOrderRequest request;
    CreateOrderThread(BasePayManager manager, CreateOrderRequest request) {
        super();
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        try {

            // The body comes from fastjson, so fields left null in the request are absent from it.
            final String json = request.toString();
            final String s = HttpPoster.post(manager.getProductId() + "/ordercenter/api/custom_order/create", json);
            final OrderResponse response = OrderResponse.fromJson(s);
            // The handler is nulled by release(), and this check skips delivery after release.
            if (manager.handler != null) {
                final Message message = new Message();
                message.what = 1;
                message.obj = response;
                manager.handler.sendMessage(message);
            }
        } catch (Exception e) {
            PayLog.error("retryPayInServer => " + e.getMessage());

            if (manager.handler != null) {
                OrderResponse orderResponse = new OrderResponse();
                // -13 marks a local failure, from network, parsing or the server base lookup,
                // rather than a server-sent code. Its message may be null when the exception has
                // none.
                orderResponse.setCode(-13);
                orderResponse.setMessage(e.getMessage());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = orderResponse;
                manager.handler.sendMessage(msg);
            } else {
                PayLog.verbose("retryPayInServer => " + "mHandler is null");
            }
        }
    }
}
