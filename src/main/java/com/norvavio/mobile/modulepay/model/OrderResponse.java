/*
 * Holds the order server's reply to an order-creation call: a result code, a message, the order id
 * and a list of PayLink entries. CreateOrderThread builds one by parsing the server's text, or
 * builds one directly with code -13 when the request fails.
 */
package com.norvavio.mobile.modulepay.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.norvavio.mobile.modulepay.model.data.PayLink;

import java.io.Serializable;
import java.util.List;

public class OrderResponse implements Serializable {
    @JSONField(name = "order_id")
    private String orderId;
    @JSONField(name = "links")
    private List<PayLink> links;
    /**
     * A primitive, so a reply without "code" parses as 0.
     */
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "message")
    private String message;

    /**
     * fastjson creates the object with the no-arg constructor and fills the fields from the
     * annotated keys.
     */
    public static OrderResponse fromJson(String json) {
        return JSON.parseObject(json, OrderResponse.class);
    }

    public OrderResponse() {

    }

    public OrderResponse(int code, String message, String orderId, List<PayLink> links) {
        this.code = code;
        this.message = message;
        this.orderId = orderId;
        this.links = links;
    }

    public int getCode() {
        return code;
    }

    public List<PayLink> getLinks() {
        return links;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLinks(List<PayLink> links) {
        this.links = links;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
