package cn.norvavio.pdf.editor.shell.save.editores.appes.task;

import java.util.concurrent.Callable;

/**
 * A look-up at a Save As target, run off the main thread: the target's type (5000 WPS cloud group,
 * 5001 Dropbox, 5002 Google Drive, 5003 OneDrive, 5004 local) and where in it. FolderHelper answers
 * the target folder's name, UploadTask whether the file name is taken there.
 */
@SuppressWarnings("rawtypes")
public abstract class SaveTask implements Callable {
    protected int type;
    protected String targetId;
    protected long groupId;
    protected long parentId;
    protected String fileName;

    public void setType(int type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
