package cn.norvavio.pdf.share.drive.client;

import cn.norvavio.pdf.share.cloud.drive.OneDriveSession;

/**
 * The OneDrive session under the name the save-as code uses.
 */
public final class OneDriveClientManager {
    private OneDriveClientManager() {
    }

    public static OneDriveSession getInstance() {
        return OneDriveSession.getInstance();
    }
}
