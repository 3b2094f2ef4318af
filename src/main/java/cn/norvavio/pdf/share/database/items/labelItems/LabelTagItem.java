package cn.norvavio.pdf.share.database.items.labelItems;

import com.norvavio.pdf.database.DaoSession;
import com.norvavio.pdf.database.LabelFileItemDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * A label (tag). Files are linked to it through LabelTmpItem rows; getFiles() resolves them.
 */
public class LabelTagItem {
    private Long tagId;
    private String tagName;
    private long modifyFrequency;
    private long addTime;
    private long modifyTime;

    private List<LabelFileItem> files;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public LabelTagItem() {
    }

    public LabelTagItem(Long tagId, String tagName, long modifyFrequency, long addTime, long modifyTime) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.modifyFrequency = modifyFrequency;
        this.addTime = addTime;
        this.modifyTime = modifyTime;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public long getModifyFrequency() {
        return modifyFrequency;
    }

    public void setModifyFrequency(long modifyFrequency) {
        this.modifyFrequency = modifyFrequency;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LabelFileItem> getFiles() {
        if (files == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelFileItemDao targetDao = daoSession.getLabelFileItemDao();
            List<LabelFileItem> filesNew = targetDao._queryLabelTagItem_Files(tagId);
            synchronized (this) {
                if (files == null) {
                    files = filesNew;
                }
            }
        }
        return files;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFiles() {
        files = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
