/* Stand-in for the OneDrive SDK (not served): called members only. Sign-in always succeeds into an
 * in-memory drive (OneDriveClient.STORE) that tests may fill; nothing leaves this machine. */
package com.onedrive.sdk.extensions;

import java.util.List;

public class ItemCollectionPage {
    private final List<Item> items;

    public ItemCollectionPage(List<Item> items) {
        this.items = items;
    }

    public List<Item> getCurrentPage() {
        return items;
    }
}
