/*
 * Input for starting a purchase. startPurchase copies orderId, productId and productType into a
 * new PurchaseOrder and keeps this object as purchaseInfo. confirmUrl and uid are not read by the
 * shown base class, so any use of them is up to the platform subclass's onStartPurchase.
 */
package com.norvavio.mobile.modulepay.model;

import java.io.Serializable;

public class PurchaseInfo implements Serializable {

    private int productType;
    private String productId;
    private String confirmUrl;
    private String orderId;
    private String uid;

    public PurchaseInfo(int productType, String productId, String confirmUrl, String orderId, String uid) {
        this.productType = productType;
        this.productId = productId;
        this.confirmUrl = confirmUrl;
        this.orderId = orderId;
        this.uid = uid;
    }

    public String getConfirmUrl() {
        return confirmUrl;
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

    public String getUid() {
        return uid;
    }


    public void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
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

    public void setUid(String uid) {
        this.uid = uid;
    }

}
