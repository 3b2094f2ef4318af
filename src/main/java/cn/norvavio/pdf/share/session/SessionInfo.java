package cn.norvavio.pdf.share.session;

/**
 * A signed-in session handed to the app: the user id and its token.
 */
public class SessionInfo {
    private final String userId;
    private final String token;

    public SessionInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
