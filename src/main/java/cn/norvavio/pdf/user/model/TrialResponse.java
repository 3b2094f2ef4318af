/*
 * Read-only reply holder; data stays null when the reply carries no trial object.
 */
package cn.norvavio.pdf.user.model;

/**
 * Reply of /pay/queryFreePermit; code 200 on success.
 */
public class TrialResponse {
    private int code;
    private String msg;
    private TrialInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TrialInfo getData() {
        return data;
    }
}
