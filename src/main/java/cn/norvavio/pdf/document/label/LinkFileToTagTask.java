/*
 * Links a file that already has a label record to an existing tag, matching exact path and tag
 * name. It creates no file record, shows no toast and makes no three-tag check here; it passes
 * false as the last argument of setTagRelation, where other tasks pass true.
 */
package cn.norvavio.pdf.document.label;

import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import com.norvavio.pdf.database.LabelFileItemDao;
import com.norvavio.pdf.database.LabelTagItemDao;

import pdfs.apps.base.log.Logger;

final class LinkFileToTagTask extends DatabaseTask<Boolean> {
    final String filePath;
    final String tagName;

    LinkFileToTagTask(DatabaseTask.ResultCallback callback, String filePath, String tagName) {
        super(callback);
        this.filePath = filePath;
        this.tagName = tagName;
    }

    @Override
    public Boolean doInBackground(DatabaseManager database) {
        // A path that was never tagged has no record, so the task returns false instead of
        // creating one.
        LabelFileItem fileItem = database.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(this.filePath)).unique();
        if (fileItem == null) {
            Logger.info(LabelManager.TAG, "fileItem == null");
            return false;
        }
        LabelTagItem tagItem = database.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(this.tagName)).unique();
        if (tagItem == null) {
            Logger.info(LabelManager.TAG, "tagItem == null");
            return false;
        }
        return LabelManager.setTagRelation(database, fileItem, tagItem, false);
    }
}
