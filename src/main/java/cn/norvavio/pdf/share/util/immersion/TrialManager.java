package cn.norvavio.pdf.share.util.immersion;

import cn.norvavio.pdf.share.UserPrefs;

/**
 * Keeps the free-trial flag in step with the trial expiry stored from the server's answer
 * (UserPrefs free trial date). Without a stored expiry in the future, the trial is not granted.
 */
public final class TrialManager {

    private static final TrialManager INSTANCE = new TrialManager();

    private TrialManager() {
    }

    public static TrialManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the try-out flag: true only while the stored trial expiry lies ahead.
     */
    public void check() {
        UserPrefs prefs = UserPrefs.getInstance();
        Long expiry = prefs.getFreeTrailDate();
        boolean inTrial = expiry != null && expiry > System.currentTimeMillis();
        prefs.setTryOutTime(inTrial);
    }
}
