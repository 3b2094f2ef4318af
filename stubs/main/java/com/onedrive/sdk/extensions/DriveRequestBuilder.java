/* Stand-in for the OneDrive SDK (not served): called members only. Sign-in always succeeds into an
 * in-memory drive (OneDriveClient.STORE) that tests may fill; nothing leaves this machine. */
package com.onedrive.sdk.extensions;

public class DriveRequestBuilder {
    public ItemRequestBuilder getItems(String id) {
        return new ItemRequestBuilder(id);
    }
}
