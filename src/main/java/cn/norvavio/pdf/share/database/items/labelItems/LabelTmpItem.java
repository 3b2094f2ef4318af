package cn.norvavio.pdf.share.database.items.labelItems;

/**
 * Join row linking one LabelFileItem (fileId) to one LabelTagItem (tagId).
 */
public class LabelTmpItem {
    private Long tmpId;
    private Long fileId;
    private Long tagId;

    public LabelTmpItem() {
    }

    public LabelTmpItem(Long tmpId, Long fileId, Long tagId) {
        this.tmpId = tmpId;
        this.fileId = fileId;
        this.tagId = tagId;
    }

    public Long getTmpId() {
        return tmpId;
    }

    public void setTmpId(Long tmpId) {
        this.tmpId = tmpId;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }
}
