/* Stand-in for the OneDrive SDK (not served): called members only. Sign-in always succeeds into an
 * in-memory drive (OneDriveClient.STORE) that tests may fill; nothing leaves this machine. */
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.authentication.AccountType;
import com.onedrive.sdk.authentication.IAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All clients share the static STORE, so whatever a test or any client writes stays visible to
 * every later client until clear() leaves only an empty root.
 */
public class OneDriveClient implements IOneDriveClient {
    /** The in-memory drive every client sees: item id -> item; "root" is the top folder. */
    public static final Store STORE = new Store();

    public static final class Store {
        final Map<String, Item> items = new ConcurrentHashMap<>();
        private final AtomicLong ids = new AtomicLong(1);

        Store() {
            clear();
        }

        public void clear() {
            items.clear();
            Item root = new Item();
            root.id = "root";
            root.name = "root";
            root.folder = new Folder();
            items.put("root", root);
        }

        public Item addFolder(String parentId, String name) {
            Item item = new Item();
            item.folder = new Folder();
            return add(parentId, name, item);
        }

        /** Adds or replaces the file of that name in the folder. */
        public synchronized Item putFile(String parentId, String name, byte[] data) {
            Item item = child(parentId, name);
            if (item == null) {
                item = add(parentId, name, new Item());
            }
            item.file = new File();
            item.file.mimeType = name.toLowerCase().endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
            item.data = data;
            item.size = (long) data.length;
            return item;
        }

        public Item get(String id) {
            return items.get(id);
        }

        public Item child(String parentId, String name) {
            for (Item i : items.values()) {
                if (parentId.equals(i.parentId) && name.equals(i.name)) {
                    return i;
                }
            }
            return null;
        }

        public List<Item> children(String parentId) {
            List<Item> out = new ArrayList<>();
            for (Item i : items.values()) {
                if (parentId.equals(i.parentId)) {
                    out.add(i);
                }
            }
            out.sort((a, b) -> a.id.compareTo(b.id));
            return out;
        }

        private Item add(String parentId, String name, Item item) {
            item.id = "item" + ids.incrementAndGet();
            item.name = name;
            item.parentId = parentId;
            items.put(item.id, item);
            return item;
        }
    }

    @Override
    public DriveRequestBuilder getDrive() {
        return new DriveRequestBuilder();
    }

    @Override
    public IAuthenticator getAuthenticator() {
        return () -> () -> AccountType.MicrosoftAccount;
    }

    /** Sign-in stand-in: always gives a client of the in-memory drive. */
    public static class Builder {
        public IOneDriveClient build() {
            return new OneDriveClient();
        }

        /**
         * The activity is ignored, and the callback runs before this method returns and is never
         * given a failure; the SDK's own builder signs the user in through that activity.
         */
        public void loginAndBuildClient(Object activity, ICallback<IOneDriveClient> callback) {
            callback.success(build());
        }
    }

    static Item require(String id) {
        Item item = STORE.get(id);
        if (item == null) {
            throw new ClientException("itemNotFound: " + id, null);
        }
        return item;
    }
}
