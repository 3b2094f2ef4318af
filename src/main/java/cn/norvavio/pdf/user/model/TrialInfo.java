package cn.norvavio.pdf.user.model;

/**
 * Free-trial state of /pay/queryFreePermit, cached as JSON in UserPrefs.
 */
public class TrialInfo {
    /**
     * Trial expiry in seconds; 0 when there is none.
     */
    private long expireTime;
    private boolean freeTrialFlag;
    private int vipFreeDays;

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isFreeTrialFlag() {
        return freeTrialFlag;
    }

    public int getVipFreeDays() {
        return vipFreeDays;
    }
}
