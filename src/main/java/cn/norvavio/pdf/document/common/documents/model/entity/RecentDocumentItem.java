package cn.norvavio.pdf.document.common.documents.model.entity;

import cn.norvavio.pdf.document.label.file.LocalFileItem;

import java.util.Date;

/**
 * A file of the reading history. Its date is when it was last read, so recent lists sort by it.
 */
public class RecentDocumentItem extends LocalFileItem {

    private Date lastReadDate;

    public RecentDocumentItem(LocalFileInfo fileInfo) {
        super(fileInfo.getPath());
    }

    public Date getLastReadDate() {
        return lastReadDate;
    }

    public void setLastReadDate(Date lastReadDate) {
        this.lastReadDate = lastReadDate;
    }

    /**
     * The last-read date once set, otherwise the file's own date.
     */
    @Override
    public Date getModifyDate() {
        return lastReadDate != null ? lastReadDate : super.getModifyDate();
    }
}
