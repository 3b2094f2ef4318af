/*
 * Read-only holder filled from the reply; data stays null when the reply carries no order list.
 */
package cn.norvavio.pdf.user.model;

import java.util.List;

/**
 * Reply of /pay/queryOrder; code 200 on success.
 */
public class OrderListResult {
    private int code;
    private String msg;
    private List<SubscriptionOrder> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SubscriptionOrder> getData() {
        return data;
    }
}
