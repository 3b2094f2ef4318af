package com.norvavio.mobile.modulepay.model.api;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Ties a store purchase to the server order: passed as JSON with the billing flow.
 */
public class PurchaseAttachment implements Serializable {
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "order_id")
    private String orderId;
    @JSONField(name = "package_name")
    private String packageName;
    /**
     * Minutes the order stays open for this purchase.
     */
    @JSONField(name = "timeout")
    private int timeout;

    public PurchaseAttachment(String uid, String orderId, String packageName, int timeout) {
        this.uid = uid;
        this.orderId = orderId;
        this.packageName = packageName;
        this.timeout = timeout;
    }

    public String getUid() {
        return uid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getTimeout() {
        return timeout;
    }
}
