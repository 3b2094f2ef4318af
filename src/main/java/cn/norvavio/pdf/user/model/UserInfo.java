package cn.norvavio.pdf.user.model;

/**
 * Parameters of the OAuth URL request (utype, keeponline), signed together with its URL.
 */
public class UserInfo {
    private String utype;
    private String keeponline;

    public UserInfo(String utype, String keeponline) {
        this.utype = utype;
        this.keeponline = keeponline;
    }

    public String getUtype() {
        return utype;
    }

    public String getKeeponline() {
        return keeponline;
    }
}
