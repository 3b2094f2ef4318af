/* Stand-in for the OneDrive SDK (not served): called members only. Sign-in always succeeds into an
 * in-memory drive (OneDriveClient.STORE) that tests may fill; nothing leaves this machine. */
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ItemStreamRequestBuilder {
    private final String id;
    private final String childName;

    /** childName null: the content of item id; else of child childName of folder id. */
    ItemStreamRequestBuilder(String id, String childName) {
        this.id = id;
        this.childName = childName;
    }

    public ItemStreamRequestBuilder buildRequest() {
        return this;
    }

    public InputStream get() {
        Item item = OneDriveClient.require(id);
        if (item.data == null) {
            throw new ClientException("not a file: " + id, null);
        }
        return new ByteArrayInputStream(item.data);
    }

    public void get(ICallback<InputStream> callback) {
        InputStream in;
        try {
            in = get();
        } catch (ClientException e) {
            callback.failure(e);
            return;
        }
        callback.success(in);
    }

    public Item put(byte[] data) {
        OneDriveClient.require(id);
        if (childName == null) {
            Item item = OneDriveClient.require(id);
            item.data = data;
            item.size = (long) data.length;
            return item;
        }
        return OneDriveClient.STORE.putFile(id, childName, data);
    }
}
