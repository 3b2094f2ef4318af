/*
 * Reports a code, a message and ProductDetails through one method.
 */
package com.norvavio.mobile.modulepay.callback;

import com.norvavio.mobile.modulepay.model.ProductDetails;

public interface PayDetailCallback {
    void onPayDetail(int code, String message, ProductDetails orderInfo);
}
