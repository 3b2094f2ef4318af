package cn.norvavio.pdf.editor.shell.save.editores.appes.folder;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;
import cn.norvavio.pdf.editor.shell.save.editores.appes.task.SaveTask;

/**
 * Answers the name of the cloud target folder ("" for a drive's root), so Save As can check the
 * folder still is the one shown.
 */
public class FolderHelper extends SaveTask {

    @Override
    public String call() {
        switch (type) {
            case 5000:
                return SaveAsUtils.getFileNameById(parentId);
            case 5001:
                return SaveAsUtils.getDropboxFileName(targetId == null ? "" : targetId);
            case 5002:
                return SaveAsUtils.getNoId(targetId);
            case 5003:
                return SaveAsUtils.getCloudFileName(targetId);
            default:
                return "";
        }
    }
}
