package com.norvavio.mobile.modulepay.model;

import com.norvavio.mobile.modulepay.model.data.PayLink;

import java.io.Serializable;
import java.util.List;

public class OrderResponse implements Serializable {
    @c.a.pdfs.apps.b(name = "order_id")
    private String orderId;
    @c.a.pdfs.apps.b(name = "links")
    private List<PayLink> links;
    @c.a.pdfs.apps.b(name = "code")
    private int code;
    @c.a.pdfs.apps.b(name = "message")
    private String message;

    /**
     * CreateOrderThread parses the server reply with this. Any exception thrown here reaches the
     * listener as code -13.
     */
    public static OrderResponse fromJson(String json) {
        return c.a.b.a_2.parseObject(json, OrderResponse.class);
    }

    /**
     * CreateOrderThread uses this to build its local failure response, where orderId and links
     * stay null.
     */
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
