/*
 * Reports a code, a message and a PurchaseOrder through onPayStatus.
 */
package com.norvavio.mobile.modulepay.callback;

import com.norvavio.mobile.modulepay.model.PurchaseOrder;

public interface PayStatusCallback {
    void onPayStatus(int code, String message,  PurchaseOrder order);
}
