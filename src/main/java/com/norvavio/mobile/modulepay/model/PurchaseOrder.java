/*
 * Order data passed back to purchase and subscription callbacks. startPurchase builds one as
 * purchaseRequest and startConsume builds one as purchaseOrder, each holding only ids and type
 * until the platform code fills in more. toString renders it as fastjson JSON, which
 * notifyPurchaseResult writes to the log.
 */
package com.norvavio.mobile.modulepay.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class PurchaseOrder implements Serializable {

    private String orderId;
    private String productId;
    private int productType;
    /**
     * Amount is kept as text, so no number parsing or rounding happens here.
     */
    private String amount;
    private String currency;
    private String subscriptionPeriod;
    private long timeStamp;

    /**
     * Parsing uses the no-arg constructor, and keys that are missing leave productType and
     * timeStamp at 0.
     */
    public static PurchaseOrder fromJson(String json) {
        return JSON.parseObject(json, PurchaseOrder.class);
    }

    public PurchaseOrder() {

    }

    /**
     * This constructor leaves subscriptionPeriod null, so it is set only through its setter or by
     * parsing.
     */
    public PurchaseOrder(String orderId, String productId, int productType, String amount, String currency, long timeStamp) {
        this.orderId = orderId;
        this.productId = productId;
        this.productType = productType;
        this.amount = amount;
        this.currency = currency;
        this.timeStamp = timeStamp;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
