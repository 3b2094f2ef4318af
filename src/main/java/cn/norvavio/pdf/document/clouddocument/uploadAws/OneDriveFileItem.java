package cn.norvavio.pdf.document.clouddocument.uploadAws;

import java.io.Serializable;

/**
 * A OneDrive file to download: item id, name, size and its download URL (the job key).
 */
public class OneDriveFileItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private long size;
    private String downLoadUrl;

    public OneDriveFileItem(String id, String name, long size, String downLoadUrl) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.downLoadUrl = downLoadUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    /** The download URL, or the item id when the item has none. */
    public String getDownLoadUrl() {
        return downLoadUrl != null ? downLoadUrl : id;
    }
}
