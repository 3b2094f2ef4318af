package com.norvavio.mobile.modulepay.callback;

/**
 * Reports a result code together with its message.
 */
public interface PayResultCallback {
    /**
     * @param code          结果码
     * @param message       描述
     */
    void onResult(int code, String message);
}
