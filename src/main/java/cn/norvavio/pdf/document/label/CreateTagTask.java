/*
 * Creates a tag by name and, when a file path is given, attaches it to that file. The steps run in
 * order: refuse a duplicate name, insert the tag, read the row back to confirm it, clear the "tag
 * list empty" setting, then link through LabelManager unless the file already has three tags. Any
 * failure before linking returns false.
 */
package cn.norvavio.pdf.document.label;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.settings.DatabaseSettings;

import com.norvavio.pdf.database.LabelTagItemDao;

import pdfs.apps.base.log.Logger;

final class CreateTagTask extends DatabaseTask<Boolean> {
    final Context context;
    final String filePath;
    /**
     * When true, every toast in this task is suppressed; log entries are still written.
     */
    final boolean silent;
    final String tagName;

    CreateTagTask(DatabaseTask.ResultCallback callback, String tagName, boolean silent, Context context, String filePath) {
        super(callback);
        this.tagName = tagName;
        this.silent = silent;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public Boolean doInBackground(DatabaseManager database) {
        // Tag names must be unique, so an existing tag with this name ends the task with false
        // before anything is written.
        if (database.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(this.tagName)).unique() != null) {
            if (!this.silent) {
                LabelManager.showToast(this.context, R.string.home_pdf_label_already_exist);
            }
            return false;
        }
        LabelTagItem tagItem = new LabelTagItem();
        tagItem.setTagName(this.tagName);
        tagItem.setModifyFrequency(0L);
        tagItem.setAddTime(System.currentTimeMillis());
        // The modify time is copied from the add time so the read-back query below can match exact
        // values.
        tagItem.setModifyTime(tagItem.getAddTime());
        // A negative row id from insert is treated as a failed write.
        if (database.getLabelTagItemDao().insert(tagItem) < 0L) {
            Logger.warn(LabelManager.TAG, "标签插入失败");
            if (!this.silent) {
                LabelManager.showToast(this.context, R.string.home_pdf_label_add_fail);
            }
            return false;
        }
        // Read the inserted row back; if it cannot be found, the insert is undone
        LabelTagItem savedItem = database.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.AddTime.eq(tagItem.getAddTime()), LabelTagItemDao.Properties.ModifyFrequency.eq(tagItem.getModifyFrequency()), LabelTagItemDao.Properties.ModifyTime.eq(tagItem.getModifyTime()), LabelTagItemDao.Properties.TagName.eq(tagItem.getTagName())).unique();
        if (savedItem == null) {
            Logger.warn(LabelManager.TAG, "标签查询失败，回滚");
            if (!this.silent) {
                LabelManager.showToast(this.context, R.string.home_pdf_label_add_fail);
            }
            database.getLabelTagItemDao().delete(tagItem);
            return false;
        }
        // This runs only after the insert is confirmed, so the flag is cleared only when a tag
        // really exists.
        DatabaseSettings.setTagListEmpty(this.context, false);
        // With no path, the new tag is kept unlinked and the result is true.
        if (TextUtils.isEmpty(this.filePath)) {
            Logger.warn(LabelManager.TAG, "文件路经为空，只插入标签，不进行关联");
            return true;
        }
        LabelFileItem fileItem = LabelManager.getOrCreateFileItem(database, this.filePath);
        if (fileItem == null) {
            Logger.warn(LabelManager.TAG, "文件获取失败");
            if (!this.silent) {
                LabelManager.showToast(this.context, R.string.home_pdf_label_add_fail);
            }
            return false;
        } else if (fileItem.getTags().size() >= 3) {
            if (!this.silent) {
                LabelManager.showToast(this.context, R.string.home_pdf_label_max_count);
            }
            return true;
        } else {
            return LabelManager.setTagRelation(database, fileItem, savedItem, true);
        }
    }
}
