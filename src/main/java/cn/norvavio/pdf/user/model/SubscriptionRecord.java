/*
 * Keeps both times as the JSON strings and converts them only on read.
 */
package cn.norvavio.pdf.user.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The pdf_edit permit of /permits/check: its expiry and the server's current time, in
 * milliseconds.
 */
public class SubscriptionRecord {
    @SerializedName("expire_time")
    private String expireTime;
    @SerializedName("now_time")
    private String nowTime;

    public long getLongExpireTime() {
        return toLong(expireTime);
    }

    public long getLongNowTime() {
        return toLong(nowTime);
    }

    /**
     * A blank or non-numeric value becomes 0 instead of throwing; for example, " 42 " becomes 42
     * after trimming and "abc" becomes 0.
     */
    private static long toLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
