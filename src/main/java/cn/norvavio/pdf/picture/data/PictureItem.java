package cn.norvavio.pdf.picture.data;

/**
 * One picture found on the device by AllPictureLoader, with the folder (bucket) it is in.
 */
public class PictureItem {
    public final long id;
    public final String path;
    public final String folderId;
    public final String folderName;

    public PictureItem(long id, String path, String folderId, String folderName) {
        this.id = id;
        this.path = path;
        this.folderId = folderId;
        this.folderName = folderName;
    }
}
