package com.norvavio.mobile.modulepay.model.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Body of the purchase confirm posted to the order's confirm URL: the server order id, the store's
 * purchase token and the price. One class for the model.api and model.data names.
 */
public class QueryHistoryRequest implements Serializable {
    @JSONField(name = "order_id")
    private String orderId;
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "amount")
    private String amount;
    @JSONField(name = "currency")
    private String currency;

    public QueryHistoryRequest(String orderId, String token, String amount, String currency) {
        this.orderId = orderId;
        this.token = token;
        this.amount = amount;
        this.currency = currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
