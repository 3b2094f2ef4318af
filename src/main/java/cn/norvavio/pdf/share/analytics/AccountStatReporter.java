/*
 * Logs a fixed set of seven account and membership events through ShareLogger each time
 * reportStatus or report is called. The values come from UserPrefs. A non-empty session id makes
 * login_status 1 and fills the other six events from stored flags and times. Otherwise all seven
 * events are logged as 0.
 */
package cn.norvavio.pdf.share.analytics;

import android.text.TextUtils;

import cn.norvavio.pdf.share.UserPrefs;

public class AccountStatReporter {
    private static AccountStatReporter instance;

    private static class InstanceHolder {
        private static AccountStatReporter instance = new AccountStatReporter();
    }

    /**
     * Copies the holder's instance into the static field on first use; both refer to the one
     * object created when InstanceHolder is first loaded.
     */
    public static AccountStatReporter getInstance() {
        if (instance == null) {
            instance = InstanceHolder.instance;
        }
        return instance;
    }

    private AccountStatReporter() {
    }

    private String getInstallSource() {
        return UserPrefs.getInstance().getInstallFrom();
    }

    private String getAccountSource() {
        String loginSource = UserPrefs.getInstance().getLoginModel();
        // Checks run in order, so a login model containing both mail and google reports mail, and
        // one matching none of the three also reports mail.
        if (loginSource.contains("mail")) {
            return "mail";
        }
        if (loginSource.contains("google")) {
            return "google";
        }
        if (loginSource.contains("facebook")) {
            return "facebook";
        }

        // default
        return "mail";
    }

    public void reportStatus() {
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
            boolean isPremium = UserPrefs.getInstance().isPremiumDisabled();
            // premium_gp_pay is 1 for any positive member time, whether that time is past or
            // future.
            boolean isGPPaid = UserPrefs.getInstance().getMemberTime() > 0;
            boolean isPremiumEntryInSettingDisplayed = UserPrefs.getInstance().isFeatureEnabled();
            // Both time checks compare with currentTimeMillis; vip_status is 1 only when now is
            // later than getNowTime and getMemberTime is still ahead of now.
            boolean isPlotting = System.currentTimeMillis() > UserPrefs.getInstance().getNowTime();
            boolean isVip = isPlotting && UserPrefs.getInstance().getMemberTime() > System.currentTimeMillis();
            ShareLogger.log("login_status", "1");
            ShareLogger.log("account_source", getAccountSource());
            ShareLogger.log("install_source", getInstallSource());
            ShareLogger.log("premium_gp_pay", isGPPaid ? "1" : "0");
            ShareLogger.log("premium_app_get", isPremium ? "1" : "0");
            ShareLogger.log("premium_page_show", isPremiumEntryInSettingDisplayed ? "1" : "0");
            ShareLogger.log("vip_status", isVip ? "1" : "0");
        } else {
            ShareLogger.log("login_status", "0");
            ShareLogger.log("account_source", "0");
            ShareLogger.log("install_source", "0");
            ShareLogger.log("premium_gp_pay",  "0");
            ShareLogger.log("premium_app_get", "0");
            ShareLogger.log("premium_page_show", "0");
            ShareLogger.log("vip_status", "0");
        }
    }

    public void report() {
        reportStatus();
    }
}
