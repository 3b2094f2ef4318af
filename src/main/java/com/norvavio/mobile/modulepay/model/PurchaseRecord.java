/*
 * Input to startConsume. The base class reads only productId and productType from it, into a new
 * PurchaseOrder, and keeps the whole record as consumeRecord. uid, token and timeStamp are left
 * for the subclass's onStartConsume to use.
 */
package com.norvavio.mobile.modulepay.model;

import java.io.Serializable;

public class PurchaseRecord implements Serializable {
    /**
     * All fields are mutable through setters, and the manager holds the caller's instance itself,
     * so changes the caller makes after startConsume are visible to the subclass.
     */
    private String uid;
    private String productId;
    private int productType;
    private String token;
    private long timeStamp;

    public PurchaseRecord(String uid, String productId, int productType, String token, long timeStamp) {
        this.uid = uid;
        this.productId = productId;
        this.productType = productType;
        this.token = token;
        this.timeStamp = timeStamp;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
