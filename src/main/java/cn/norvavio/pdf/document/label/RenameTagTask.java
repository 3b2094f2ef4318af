/*
 * Renames a tag. It refuses with a toast when the new name is taken, returns false if the old name
 * is not found, and otherwise writes the new name, adds one to the modify frequency and stamps the
 * modify time.
 */
package cn.norvavio.pdf.document.label;

import android.content.Context;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import com.norvavio.pdf.database.LabelTagItemDao;

import pdfs.apps.base.log.Logger;

final class RenameTagTask extends DatabaseTask<Boolean> {
    final Context context;
    final String newName;
    final String oldName;

    RenameTagTask(DatabaseTask.ResultCallback callback, String newName, Context context, String oldName) {
        super(callback);
        this.newName = newName;
        this.context = context;
        this.oldName = oldName;
    }

    @Override
    public Boolean doInBackground(DatabaseManager database) {
        // The new name is checked first, so renaming a tag to its own name matches that tag and is
        // reported as already existing.
        if (database.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(this.newName)).unique() != null) {
            Logger.info(LabelManager.TAG, "已经存在该标签，无法重命名");
            LabelManager.showToast(this.context, R.string.home_pdf_label_already_exist);
            return false;
        }
        LabelTagItem tagItem = database.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(this.oldName)).unique();
        if (tagItem == null) {
            Logger.info(LabelManager.TAG, "没有找到标签");
            return false;
        }
        tagItem.setTagName(this.newName);
        // For example, frequency 0 becomes 1. SortTagsTask sorts ascending by this value, so a
        // renamed tag moves behind tags renamed fewer times.
        tagItem.setModifyFrequency(tagItem.getModifyFrequency() + 1L);
        tagItem.setModifyTime(System.currentTimeMillis());
        // The row keeps its tag id, so link rows that refer to it by id stay valid.
        database.getLabelTagItemDao().update(tagItem);
        return true;
    }
}
