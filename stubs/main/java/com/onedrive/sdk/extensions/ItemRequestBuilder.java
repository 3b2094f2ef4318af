/* Stand-in for the OneDrive SDK (not served): called members only. Sign-in always succeeds into an
 * in-memory drive (OneDriveClient.STORE) that tests may fill; nothing leaves this machine. */
package com.onedrive.sdk.extensions;

public class ItemRequestBuilder {
    final String id;

    ItemRequestBuilder(String id) {
        this.id = id;
    }

    public ItemRequest buildRequest() {
        return new ItemRequest(id);
    }

    public ItemCollectionRequestBuilder getChildren() {
        return new ItemCollectionRequestBuilder(id);
    }

    public ItemStreamRequestBuilder getContent() {
        return new ItemStreamRequestBuilder(id, null);
    }
}
