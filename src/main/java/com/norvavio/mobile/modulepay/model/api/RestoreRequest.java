/*
 * Request body whose seven fields are set once in the constructor and only read through getters
 * afterwards. toString serialises the object to JSON with fastjson, and the JSONField names give
 * the snake_case keys such as product_id and product_type.
 */
package com.norvavio.mobile.modulepay.model.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Body of a purchase restore posted to the billing server (custom_charge_retry for product type 1,
 * custom_subscription_retry otherwise). One class for the model.api and model.data names.
 */
public class RestoreRequest implements Serializable {
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "product_id")
    private String productId;
    @JSONField(name = "package_name")
    private String packageName;
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "currency")
    private String currency;
    /**
     * Amount is kept as text, so the price is sent exactly as given rather than converted to a
     * number.
     */
    @JSONField(name = "amount")
    private String amount;
    /**
     * Serialized as a JSON number, while amount and currency stay strings.
     */
    @JSONField(name = "product_type")
    private int productType;

    public RestoreRequest(String uid, String productId, String packageName, String token,
                          String currency, String amount, int productType) {
        this.uid = uid;
        this.productId = productId;
        this.packageName = packageName;
        this.token = token;
        this.currency = currency;
        this.amount = amount;
        this.productType = productType;
    }

    public String getUid() {
        return uid;
    }

    public String getProductId() {
        return productId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public int getProductType() {
        return productType;
    }

    @Override
    public String toString() {
        // String concatenation of the request gives its JSON body; for example, productType 2
        // appears as "product_type":2.
        return JSON.toJSONString(this);
    }
}
