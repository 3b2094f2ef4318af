package cn.norvavio.pdf.share;

/**
 * App-level settings read by the home screen, kept in UserPrefs.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return UserPrefs.getInstance().getUserId();
    }

    /** Whether the hint on the recent-documents entry is still shown. */
    public void setRecentTipVisible(boolean visible) {
        UserPrefs.getInstance().setRecentlyIconShown(visible);
    }
}
