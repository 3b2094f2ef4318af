package cn.norvavio.pdf.share.session;

/**
 * Holds the session handed to the app from outside, if any. Nothing hands one over in this
 * build, so getSessionInfo gives null.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private volatile SessionInfo sessionInfo;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }
}
