/*
 * Immutable pair of a code and a message. startRestore keeps it as restoreRequest.
 */
package com.norvavio.mobile.modulepay.model;

public class PayStatus {
    private int code;
    private String message;

    public PayStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
