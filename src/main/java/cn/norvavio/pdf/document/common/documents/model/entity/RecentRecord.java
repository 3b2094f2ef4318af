package cn.norvavio.pdf.document.common.documents.model.entity;

import java.util.Date;

/**
 * One entry of the reading history: the file and when it was last opened.
 */
public class RecentRecord {
    public String mPath;
    public Date modifyDate;

    public RecentRecord(String path, Date modifyDate) {
        this.mPath = path;
        this.modifyDate = modifyDate;
    }
}
