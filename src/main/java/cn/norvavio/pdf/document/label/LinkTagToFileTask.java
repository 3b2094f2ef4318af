/*
 * Attaches an existing tag to a file, creating the file's label record through getOrCreateFileItem
 * when needed. It has no silent option: a missing tag or an unavailable file record shows a
 * failure toast and returns false. If the file already has three tags, the result is false with
 * only a log entry.
 */
package cn.norvavio.pdf.document.label;

import android.content.Context;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import com.norvavio.pdf.database.LabelTagItemDao;

import pdfs.apps.base.log.Logger;

final class LinkTagToFileTask extends DatabaseTask<Boolean> {
    final Context context;
    final String filePath;
    final String tagName;

    LinkTagToFileTask(DatabaseTask.ResultCallback callback, String tagName, Context context, String filePath) {
        super(callback);
        this.tagName = tagName;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public Boolean doInBackground(DatabaseManager database) {
        LabelTagItem tag = database.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(this.tagName)).unique();
        // This task never creates tags, so an unknown name is a failure; CreateTagTask handles new
        // names.
        if (tag == null) {
            Logger.warn(LabelManager.TAG, "当关联已有标签时，标签必须是存在的");
            LabelManager.showToast(this.context, R.string.home_pdf_label_add_fail);
            return false;
        }
        LabelFileItem fileItem = LabelManager.getOrCreateFileItem(database, this.filePath);
        if (fileItem == null) {
            Logger.warn(LabelManager.TAG, "文件获取失败");
            LabelManager.showToast(this.context, R.string.home_pdf_label_add_fail);
            return false;
        } else if (fileItem.getTags().size() >= 3) {
            Logger.warn(LabelManager.TAG, "不能超过最大标签数");
            return false;
        } else {
            return LabelManager.setTagRelation(database, fileItem, tag, true);
        }
    }
}
