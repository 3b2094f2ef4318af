/*
 * Delivers a single OrderResponse, with no separate code or message.
 */
package com.norvavio.mobile.modulepay.callback;

import com.norvavio.mobile.modulepay.model.OrderResponse;

public interface ProductInfoCallback {
    void onProductInfo(OrderResponse orderInfo);
}
