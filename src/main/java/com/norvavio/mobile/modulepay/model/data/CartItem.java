/*
 * Plain value object set once by its constructor and read through getters; fastjson writes it
 * under the keys product_id, product_name and quantity.
 */
package com.norvavio.mobile.modulepay.model.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One product in a create-order request (CreateOrderRequest.cart_infos).
 */
public class CartItem implements Serializable {
    @JSONField(name = "product_id")
    private String productId;
    @JSONField(name = "product_name")
    private String productName;
    /**
     * Serialized as a JSON number; the constructor accepts any int, including zero or negative.
     */
    @JSONField(name = "quantity")
    private int quantity;

    public CartItem(String productId, String productName, int quantity) {
        this.productId = productId;
        this.productName = productName;
        this.quantity = quantity;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }
}
