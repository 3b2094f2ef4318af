package cn.norvavio.pdf.share.util;

import android.text.TextUtils;

import cn.norvavio.pdf.share.UserPrefs;

/**
 * Account helpers.
 */
public final class AccountUtil {
    private AccountUtil() {
    }

    /**
     * The name shown for an account that stored none: the part of its email before the "@",
     * or "" without an email.
     */
    public static String getDefaultAccountName() {
        String email = UserPrefs.getInstance().getAccountEmail();
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        int at = email.indexOf('@');
        return at > 0 ? email.substring(0, at) : email;
    }
}
