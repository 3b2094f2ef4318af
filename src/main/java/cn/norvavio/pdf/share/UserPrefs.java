/*
 * Wraps the app's user settings in a lazily created singleton over two stores. PrefsStore holds
 * account, login, cloud-drive and trial values. The SharedPreferences file "wps_cloud_file_info"
 * holds version-keyed rating and update counters plus account-prefixed strings. A version-keyed
 * name is the version number followed by a suffix, so each app version keeps its own counters. The
 * constructor reads BaseApplication.getInstance(), so the first getInstance call must come after
 * the application's onCreate. clearAll and clearLoginInfo act only through PrefsStore.
 */
package cn.norvavio.pdf.share;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.share.util.AccountUtil;
import cn.norvavio.pdf.share.util.DateUtils;

public class UserPrefs {
    private PrefsStore prefsHelper;
    /**
     * A separate file from PrefsStore, holding the version-keyed counters, the recent-icon and
     * new-version flags, and the account-prefixed strings.
     */
    private SharedPreferences sharedPrefs;

    private UserPrefs() {
        ContextWrapper appContext = BaseApplication.getInstance();
        prefsHelper = new PrefsStore(appContext);
        sharedPrefs = appContext.getSharedPreferences("wps_cloud_file_info", 0);
    }

    public static final UserPrefs getInstance() {
        // InstanceHolder loads on the first call, so the instance is built once and lazily, with
        // JVM class initialization guarding concurrent first calls.
        return InstanceHolder.INSTANCE;
    }


    public void clearAll() {
        prefsHelper.clear();
    }

    /**
     * Prepends the stored account mode: for example, mode "m" and key "name" give "mname". With no
     * mode set, it returns null and the callers skip the store.
     */
    private String prefixedKey(String key) {
        String prefix = getAccountMode();
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        return prefix + key;
    }

    public void putPrefString(String key, String value) {
        key = prefixedKey(key);
        // Without an account mode, the write is dropped silently.
        if (TextUtils.isEmpty(key)) return;
        sharedPrefs.edit().putString(key, value).apply();
    }

    public String getPrefString(String key) {
        key = prefixedKey(key);
        if (TextUtils.isEmpty(key)) return null;
        // A null result means no account mode is set; "" means a mode is set but the key was never
        // written.
        return sharedPrefs.getString(key, "");
    }

    public void putBooleanPref(String key, boolean value) {
        prefsHelper.put(key, value);
    }

    public boolean getBooleanPref(String key) {
        // A missing key reads as true, and the cast fails if the key holds a non-Boolean value.
        return (Boolean) prefsHelper.get(key, true);
    }

    public void removeKey(String key) {
        prefsHelper.remove(key);
    }

    public void setShowCommentDialog(boolean isShow) {
        // The key uses getVersionCode rather than an appVersion argument, for example
        // "1_pref_show_comment_dialog_key" with the base value of 1. isDefaultOn reads the same
        // key.
        sharedPrefs.edit().putBoolean(BaseApplication.getInstance().getVersionCode() + "_pref_show_comment_dialog_key", isShow).apply();
    }

    public void setOpenAppCount(int appVersion, int value) {
        // For example, appVersion 28 with value 5 stores 5 under "28_pref_open_app_count".
        sharedPrefs.edit().putInt(appVersion + "_pref_open_app_count", value).apply();
    }

    public int getOpenAppCount(int appVersion) {
        return sharedPrefs.getInt(appVersion + "_pref_open_app_count", 0);
    }

    public boolean isFirstCommentDismissed(int appVersion) {
        // An unset key reads as true.
        return sharedPrefs.getBoolean(appVersion + "_pref_first_comment_dialog_dismiss", true);
    }

    public void setFirstCommentDismissed(int appVersion) {
        sharedPrefs.edit().putBoolean(appVersion + "_pref_first_comment_dialog_dismiss", true).apply();
    }

    public void setFirstOpenTime(int appVersion, long value) {
        sharedPrefs.edit().putLong(appVersion + "_pref_first_open_app_time", value).apply();
    }

    public long getFirstOpenTime(int appVersion) {
        return sharedPrefs.getLong(appVersion + "_pref_first_open_app_time", 0);
    }

    public void setVersionChecked(int appVersion) {
        sharedPrefs.edit().putBoolean(appVersion + "_pref_check_version_key", true).apply();
    }

    public void setWifiReminderShown(int appVersion) {
        sharedPrefs.edit().putBoolean(appVersion + "_pref_wifi_reminder_key", true).apply();
    }

    public boolean shouldShowRateDialog(int appVersion) {
        // Reads through getInstance(), which is this same singleton.
        UserPrefs prefs = getInstance();
        long openTime = prefs.getFirstOpenTime(appVersion);
        int openCount = prefs.getOpenAppCount(appVersion);
        int openDays = DateUtils.getDaysBetween(System.currentTimeMillis(), openTime);
        // True only when the app was opened at least 10 times for this version, DateUtils counts
        // at most 3 days since the stored first-open time, and the dismissed flag holds false. For
        // example, count 12, 2 days and flag false give true, while count 9 gives false.
        return openCount >= 10 && openDays <= 3 && !prefs.isFirstCommentDismissed(appVersion);
    }

    public boolean isRecentlyIconShown() {
        // An unset key reads as true.
        return sharedPrefs.getBoolean("_pref_recently_icon_key", true);
    }

    public void setRecentlyIconShown(boolean isShown) {
        sharedPrefs.edit().putBoolean("_pref_recently_icon_key", isShown).apply();
    }

    public int getNewVersionCode() {
        // With nothing stored, this returns the running version code, so isNewVersion(current) is
        // false. A stored 30 checked against 28 gives true.
        return sharedPrefs.getInt("_pref_new_version_code_key", BaseApplication.getInstance().getVersionCode());
    }

    /*重新登录需要清除的字段*/
    public void clearLoginInfo() {
        // Removes the session id, email, name, member and current times, and the free-trial path
        // and date. Account mode, region, cloud tokens, login model and install source all stay.
        prefsHelper.remove("wps_sid");
        prefsHelper.remove("account_email");
        prefsHelper.remove("account_name");
        prefsHelper.remove("pref_pdf_member_time_value");
        prefsHelper.remove("_pref_editor_free_trail_path");
        prefsHelper.remove("_pref_editor_free_trail_date_path");
        prefsHelper.remove("pref_pdf_now_time_value");
    }

    //会员时间
    public void setMemberTime(long time) {
        prefsHelper.put("pref_pdf_member_time_value", time);
    }

    public long getMemberTime() {
        return (Long) prefsHelper.get("pref_pdf_member_time_value", 0L);
    }

    //手机当前时间
    public void setNowTime(long time) {
        // Stores one minute before the given time: for example, 1,000,000 ms becomes 940,000, and
        // getNowTime returns that shifted value.
        prefsHelper.put("pref_pdf_now_time_value", (time -= 60000));
    }

    public long getNowTime() {
        return (Long) prefsHelper.get("pref_pdf_now_time_value", 0L);
    }

    public void setWpsRegion(String wpsRegion) {
        prefsHelper.put("pref_pdf_account_wps_region", wpsRegion);
    }

    public String getWpsRegion() {
        return (String) prefsHelper.get("pref_pdf_account_wps_region", "");
    }


    public void setWpsSid(String wpsSid) {
        prefsHelper.put("wps_sid", wpsSid);
    }

    public String getWpsSid() {
        return (String) prefsHelper.get("wps_sid", "");
    }

    public void setAccountEmail(String email) {
        prefsHelper.put("account_email", email);
    }

    public String getAccountEmail() {
        return (String) prefsHelper.get("account_email", "");
    }

    public void setAccountName(String userName) {
        prefsHelper.put("account_name", userName);
    }

    public String getAccountName() {
        // Unlike the other getters, the fallback here is AccountUtil's default name rather than
        // "".
        return (String) prefsHelper.get("account_name", AccountUtil.getDefaultAccountName());
    }


    /* 账户模式 */
    public void setAccountMode(String accountMode) {
        prefsHelper.put("account_mode", accountMode);
    }

    public String getAccountMode() {
        // Empty by default, which makes prefixedKey return null and turns putPrefString and
        // getPrefString into no-ops.
        return (String) prefsHelper.get("account_mode", "");
    }

    public void setEditEnterPremium(boolean isShow) {
        prefsHelper.put("pref_editor_edit_enter_premium", isShow);
    }

    public void setFreeTryGot(boolean strGot) {
        prefsHelper.put("pref_editor_free_getfreetry", strGot);
    }

    private static final class InstanceHolder {
        private static final UserPrefs INSTANCE = new UserPrefs();
    }


    public boolean isTryOutTime() {
        // An unset key reads as true.
        return (Boolean) prefsHelper.get("pref_pdf_try_out_time_value", true);
    }

    public void setTryOutTime(boolean isFreeTryOutTime) {
        prefsHelper.put("pref_pdf_try_out_time_value", isFreeTryOutTime);
    }

    public boolean isFeatureEnabled() {
        return true;
    }

    public boolean isDebugFeatureEnabled() {
        return false;
    }

    public boolean isCloudEnabled() {
        return true;
    }

    public boolean isShareEnabled() {
        return true;
    }

    public void setLoginModel(String loginModel) {
        prefsHelper.put("pref_editor_edit_login_model", loginModel);
    }

    public String getLoginModel() {
        return (String) prefsHelper.get("pref_editor_edit_login_model", "");
    }

    /*获取第一次安装时的渠道****/
    public String getInstallFrom() {
        return (String) prefsHelper.get("pref_editor_edit_install_from", "");
    }

    /*设置第一次安装时的渠道****/
    public void setInstallFrom(String where) {
        prefsHelper.put("pref_editor_edit_install_from", where);
    }

    public void setFreeTrailPath(String trailPathKey) {
        prefsHelper.put("_pref_editor_free_trail_path", trailPathKey);
    }

    public String getFreeTrailPath() {
        return (String) prefsHelper.get("_pref_editor_free_trail_path", "");
    }

    public Long getFreeTrailDate() {
        // The value read back is scaled by 1000, while setFreeTrailDate stores its argument
        // unscaled. For example, a stored 1,700 reads as 1,700,000.
        return (Long) prefsHelper.get("_pref_editor_free_trail_date_path", 0L) * 1000L;
    }

    /*设置开始使用时间***/
    public void setFreeTrailDate(Long date) {
        prefsHelper.put("_pref_editor_free_trail_date_path", date);
    }

    /*Google账户 谷歌网盘****/
    public void setGoogleAccount(String googleAccount) {
        prefsHelper.put("google_account", googleAccount);
    }

    /*Google账户 谷歌网盘****/
    public void setGoogleDriveEmail(String googleDriveEmail) {
        prefsHelper.put("google_drive_email", googleDriveEmail);
    }

    /* Token 存储***Dropbox 账户信息 */
    public String getDropBoxToken() {
        return (String) prefsHelper.get("drop_box_token_value", "");
    }

    /* Token 存储***Dropbox 账户信息 */
    public void setDropBoxToken(String token) {
        prefsHelper.put("drop_box_token_value", token);
    }

    public boolean hasDropBoxToken() {
        // An empty token counts as no token, the same as a missing one.
        return !TextUtils.isEmpty(getDropBoxToken());
    }

    /*One Drive 微软****/
    public boolean isOneDrive() {
        // An unset key reads as false; the cast fails if a non-Boolean value was stored.
        return (Boolean) prefsHelper.get("one_drive", false);
    }

    public void setOneDrive(Boolean isOneDrive) {
        prefsHelper.put("one_drive", isOneDrive);
    }

    public void setDropBoxUser(String user) {
        prefsHelper.put("drop_box_user_value", user);
    }

    /*设置头像url***/
    public void setHeaderUrl(String headerUrl) {
        prefsHelper.put("header_url", headerUrl);
    }

    /*获取用户头像url*/
    public String getHeaderUrl() {
        return (String) prefsHelper.get("header_url", "");
    }

    public void setGroupInfo(String groupInfo) {
        prefsHelper.put("wps_cloud_group_info_value", groupInfo);
    }

    public String getGroupInfo() {
        return (String) prefsHelper.get("wps_cloud_group_info_value", "");
    }

    public boolean isNewVersion(int versionCode) {
        // Strictly greater, so an equal stored code is not treated as new.
        return getNewVersionCode() > versionCode;
    }

    public void setNewVersionFlag(boolean hasNewVersion) {
        sharedPrefs.edit().putBoolean("_pref_new_version_flag_key", hasNewVersion).apply();
    }

    /** The comment-dialog switch stored by setShowCommentDialog for this version; on by default. */
    public boolean isDefaultOn() {
        return sharedPrefs.getBoolean(BaseApplication.getInstance().getVersionCode() + "_pref_show_comment_dialog_key", true);
    }

    public String getSessionId() {
        // Alias of getWpsSid that returns "" when no session is stored.
        return getWpsSid();
    }

    /** The token that account requests are signed with: the session id. */
    public String getUserToken() {
        return getWpsSid();
    }

    public String getUserId() {
        return (String) prefsHelper.get("account_user_id", "");
    }

    /**
     * These getters are aliases that delegate to the older getters, so both names read the same
     * key and default.
     */
    public String getAvatarUrl() {
        return getHeaderUrl();
    }

    public String getUserGroupJson() {
        return getGroupInfo();
    }

    public String getDropboxToken() {
        return getDropBoxToken();
    }

    /** Google Drive is linked: a Google account is stored (removed again on sign-out). */
    public boolean isNotifyOn() {
        return !TextUtils.isEmpty((String) prefsHelper.get("google_account", ""));
    }

    /** Premium obtained in the app (the free trial was taken), as opposed to bought. */
    public boolean isPremiumDisabled() {
        return (Boolean) prefsHelper.get("pref_editor_free_getfreetry", false);
    }
}
