/*
 * Carries the settings that PayManager.configure reads. Builder creates one PayParams in its
 * constructor, and each of its methods writes straight into that object and returns the builder
 * for chaining. Unset strings stay null.
 */
package com.norvavio.mobile.modulepay;

public class PayParams {
    private String productId;
    private String orderId;
    /**
     * Stays 0 unless set, which PayManager treats as no change to the log level.
     */
    private int type;
    private String extra;
    private String callbackUrl;

    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public String getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public static class Builder {
        private PayParams params;

        public Builder() {
            params = new PayParams();
        }

        public Builder type(int type) {
            params.setType(type);
            return this;
        }

        public Builder extra(String extra) {
            params.setExtra(extra);
            return this;
        }

        public Builder productId(String productId) {
            params.setProductId(productId);
            return this;
        }

        public Builder orderId(String orderId) {
            params.setOrderId(orderId);
            return this;
        }
        public Builder callbackUrl(String callbackUrl) {
            params.setCallbackUrl(callbackUrl);
            return this;
        }

        /**
         * Returns the same object each time, not a copy, so a builder call made after build
         * changes a PayParams already handed out.
         */
        public PayParams build() {
            return params;
        }
    }
}
