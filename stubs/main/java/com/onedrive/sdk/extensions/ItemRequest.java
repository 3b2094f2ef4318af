/* Stand-in for the OneDrive SDK (not served): called members only. Sign-in always succeeds into an
 * in-memory drive (OneDriveClient.STORE) that tests may fill; nothing leaves this machine. */
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

public class ItemRequest {
    private final String id;
    private boolean expandChildren;

    ItemRequest(String id) {
        this.id = id;
    }

    public ItemRequest expand(String value) {
        expandChildren = value != null && value.contains("children");
        return this;
    }

    public Item get() {
        Item item = OneDriveClient.require(id);
        if (expandChildren && item.folder != null) {
            item.children = new ItemCollectionPage(OneDriveClient.STORE.children(id));
        }
        return item;
    }

    /** Answers on the calling thread. */
    public void get(ICallback<Item> callback) {
        Item item;
        try {
            item = get();
        } catch (ClientException e) {
            callback.failure(e);
            return;
        }
        callback.success(item);
    }

    public void delete() {
        OneDriveClient.STORE.items.remove(id);
    }
}
