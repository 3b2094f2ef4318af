package cn.norvavio.pdf.document.save.adapter;

/**
 * One row of the save-as destination list. type: -1 "add a cloud" row, 4 the local section
 * title, 0 WPS Cloud, 1 Dropbox, 2 Google Drive, 3 OneDrive, 5 phone, 6 SD card, 7 default folder.
 */
public class SavePathItem {
    public final int type;
    public final int icon;
    public final int titleRes;
    public final String path;

    public SavePathItem(int type) {
        this(0, 0, null, type);
    }

    public SavePathItem(int icon, int titleRes, int type) {
        this(icon, titleRes, null, type);
    }

    public SavePathItem(int icon, int titleRes, String path, int type) {
        this.icon = icon;
        this.titleRes = titleRes;
        this.path = path;
        this.type = type;
    }

    /** Rows without an icon and title (-1, 4) are drawn as headers. */
    public boolean isHeader() {
        return type == -1 || type == 4;
    }
}
