package cn.norvavio.pdf.user.model;

/**
 * Reply of /permits/check; data is null when the user holds no permit.
 */
public class SubscriptionResponse {
    private int code;
    private String msg;
    private SubscriptionRecord data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SubscriptionRecord getData() {
        return data;
    }
}
