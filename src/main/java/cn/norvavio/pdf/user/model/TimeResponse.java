package cn.norvavio.pdf.user.model;

/**
 * Reply of /pay/freeRecharge: code 200 and the new free-trial time in data.
 */
public class TimeResponse {
    private int code;
    private String msg;
    public long data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
