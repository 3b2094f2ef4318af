/*
 * Holds the account and password sent together at sign-in; both are set only by the constructor
 * and have no setters.
 */
package cn.norvavio.pdf.user.model;

/**
 * Body of the e-mail sign-in (POST /api/signin).
 */
public class LoginRequest {
    private String account;
    private String password;

    public LoginRequest(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
