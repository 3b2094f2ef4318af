package com.norvavio.mobile.modulepay.callback;

import com.norvavio.mobile.modulepay.model.PurchaseOrder;

/**
 * Delivers a status code and message along with the order.
 */
public interface OrderCallback {
    /**
     * @param code          状态码
     * @param message       描述
     * @param order         订单信息
     */
    void onOrder(int code, String message, PurchaseOrder order);
}
