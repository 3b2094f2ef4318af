/* Stand-in for the OneDrive SDK (not served): called members only. Sign-in always succeeds into an
 * in-memory drive (OneDriveClient.STORE) that tests may fill; nothing leaves this machine. */
package com.onedrive.sdk.extensions;

public class ItemCollectionRequestBuilder {
    private final String parentId;

    ItemCollectionRequestBuilder(String parentId) {
        this.parentId = parentId;
    }

    /** The child of that name (by path segment, as the service allows). */
    public ItemChildRequestBuilder byId(String name) {
        return new ItemChildRequestBuilder(parentId, name);
    }

    public static class ItemChildRequestBuilder {
        private final String parentId;
        private final String name;

        ItemChildRequestBuilder(String parentId, String name) {
            this.parentId = parentId;
            this.name = name;
        }

        public ItemStreamRequestBuilder getContent() {
            return new ItemStreamRequestBuilder(parentId, name);
        }
    }
}
