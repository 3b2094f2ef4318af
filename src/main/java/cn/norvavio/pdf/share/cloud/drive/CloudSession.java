package cn.norvavio.pdf.share.cloud.drive;

/**
 * The linked Google account's session; reset drops its Drive service.
 */
public class CloudSession {
    private static final CloudSession INSTANCE = new CloudSession();

    public static CloudSession getInstance() {
        return INSTANCE;
    }

    public void reset() {
        GoogleDriveManager.getInstance().disconnect();
    }
}
