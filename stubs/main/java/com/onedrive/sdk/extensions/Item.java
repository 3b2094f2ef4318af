/* Stand-in for the OneDrive SDK (not served): called members only. Sign-in always succeeds into an
 * in-memory drive (OneDriveClient.STORE) that tests may fill; nothing leaves this machine. */
package com.onedrive.sdk.extensions;

/** One drive item: a folder (folder set) or a file (file set, content in data). */
public class Item {
    public String id;
    public String name;
    public Long size;
    public File file;
    public Folder folder;
    public ItemCollectionPage children;
    /** Stand-in only: parent id and content. */
    public transient String parentId;
    public transient byte[] data;
}
