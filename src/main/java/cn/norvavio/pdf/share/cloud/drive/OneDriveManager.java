package cn.norvavio.pdf.share.cloud.drive;

/**
 * The OneDrive session under the name the settings screen uses.
 */
public final class OneDriveManager {
    private OneDriveManager() {
    }

    public static OneDriveSession getInstance() {
        return OneDriveSession.getInstance();
    }
}
