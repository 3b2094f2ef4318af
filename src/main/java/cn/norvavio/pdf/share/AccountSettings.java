/*
 * An eager singleton. The token is read from UserPrefs on each call and is not kept here.
 */
package cn.norvavio.pdf.share;

/**
 * Cloud-account settings, kept in UserPrefs.
 */
public class AccountSettings {
    private static final AccountSettings INSTANCE = new AccountSettings();

    private AccountSettings() {
    }

    public static AccountSettings getInstance() {
        return INSTANCE;
    }

    public String getDropBoxAccessToken() {
        return UserPrefs.getInstance().getDropBoxToken();
    }
}
