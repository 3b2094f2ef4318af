package cn.norvavio.pdf.share.database.items.labelItems;

import com.norvavio.pdf.database.DaoSession;
import com.norvavio.pdf.database.LabelTagItemDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * A labelled file, keyed by its full path. Tags are linked to it through LabelTmpItem rows;
 * getTags() resolves them.
 */
public class LabelFileItem {
    private Long fileId;
    private String fullPath;
    private Boolean favorite;

    private List<LabelTagItem> tags;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public LabelFileItem() {
    }

    public LabelFileItem(Long fileId, String fullPath, Boolean favorite) {
        this.fileId = fileId;
        this.fullPath = fullPath;
        this.favorite = favorite;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LabelTagItem> getTags() {
        if (tags == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelTagItemDao targetDao = daoSession.getLabelTagItemDao();
            List<LabelTagItem> tagsNew = targetDao._queryLabelFileItem_Tags(fileId);
            synchronized (this) {
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTags() {
        tags = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
