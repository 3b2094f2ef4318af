package cn.norvavio.pdf.picture.manager.folder;

/**
 * A folder of device pictures as the folder list shows it. id is null for the folder of all
 * pictures.
 */
public class PictureItemInfo {
    public final String id;
    public final String title;
    public int count;
    public String coverPath;

    public PictureItemInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getName() {
        return title;
    }
}
