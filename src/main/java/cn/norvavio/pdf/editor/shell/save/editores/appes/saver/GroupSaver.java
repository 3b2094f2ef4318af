package cn.norvavio.pdf.editor.shell.save.editores.appes.saver;

import java.util.List;
import java.util.concurrent.Callable;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;

/**
 * Lists a WPS cloud group folder, to pick a free file name in it.
 */
public class GroupSaver implements Callable<List<CloudFile>> {
    private long groupId;
    private long parentId;

    public GroupSaver(long groupId, long parentId) {
        setIds(groupId, parentId);
    }

    public void setIds(long groupId, long parentId) {
        this.groupId = groupId;
        this.parentId = parentId;
    }

    @Override
    public List<CloudFile> call() {
        return SaveAsUtils.listGroupFiles(groupId, parentId);
    }
}
