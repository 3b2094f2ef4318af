/*
 * Cleanup task that deletes label file records whose path no longer exists on storage, together
 * with each record's LabelTmpItem link rows. It returns no value, and the boolean passed to the
 * constructor goes straight to the base task.
 */
package cn.norvavio.pdf.document.label;

import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTmpItem;

import com.norvavio.pdf.database.LabelTmpItemDao;

import java.io.File;
import java.util.List;

import pdfs.apps.base.log.Logger;

/**
 * A raw DatabaseTask, because doInBackground always returns null and only its side effects matter.
 */
final class RemoveMissingFilesTask extends DatabaseTask {
    RemoveMissingFilesTask(boolean runOnUiThread) {
        super(runOnUiThread);
    }

    @Override
    public Object doInBackground(DatabaseManager database) {
        List<LabelFileItem> fileItems = database.getLabelFileItemDao().queryBuilder().list();
        // With no file records there is nothing to check, so the task returns early.
        if (fileItems == null || fileItems.isEmpty()) {
            return null;
        }
        for (LabelFileItem item : fileItems) {
            File file = new File(item.getFullPath());
            // Records whose files still exist are left untouched, along with their links.
            if (!file.exists()) {
                database.getLabelFileItemDao().delete(item);
                Logger.info(LabelManager.TAG, "Delete: " + item.getFileId() + ": " + item.getFullPath());
                // Links are looked up by the file id still held in the entity after its row was
                // deleted.
                List<LabelTmpItem> tmpItems = database.getLabelTmpItemDao().queryBuilder().where(LabelTmpItemDao.Properties.FileId.eq(item.getFileId())).list();
                if (tmpItems != null && !tmpItems.isEmpty()) {
                    for (LabelTmpItem tmp : tmpItems) {
                        // Link rows are deleted and logged one at a time, unlike DeleteTagTask,
                        // which removes a batch in one transaction.
                        database.getLabelTmpItemDao().delete(tmp);
                        Logger.info(LabelManager.TAG, "Delete: " + tmp.getTmpId() + ": " + tmp.getFileId());
                    }
                }
            }
        }
        return null;
    }
}
