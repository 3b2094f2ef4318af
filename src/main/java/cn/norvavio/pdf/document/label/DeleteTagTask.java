/*
 * Deletes a tag by name along with every LabelTmpItem link row carrying its tag id, then
 * recomputes the setting that records whether any tags remain. The result is false only when no
 * tag has the name.
 */
package cn.norvavio.pdf.document.label;

import android.content.Context;

import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTmpItem;
import cn.norvavio.pdf.share.database.settings.DatabaseSettings;

import com.norvavio.pdf.database.LabelTagItemDao;
import com.norvavio.pdf.database.LabelTmpItemDao;

import java.util.List;

import pdfs.apps.base.log.Logger;

final class DeleteTagTask extends DatabaseTask<Boolean> {
    final Context context;
    final String tagName;

    DeleteTagTask(DatabaseTask.ResultCallback callback, String tagName, Context context) {
        super(callback);
        this.tagName = tagName;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(DatabaseManager database) {
        LabelTagItem tagItem = database.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(this.tagName)).unique();
        if (tagItem == null) {
            Logger.info(LabelManager.TAG, "没有找到标签");
            return false;
        }
        database.getLabelTagItemDao().delete(tagItem);
        // The tag id is read from the entity after its row was deleted; the in-memory object still
        // holds it, so the links can be found.
        List<LabelTmpItem> tmpItems = database.getLabelTmpItemDao().queryBuilder().where(LabelTmpItemDao.Properties.TagId.eq(tagItem.getTagId())).list();
        if (!(tmpItems == null || tmpItems.isEmpty())) {
            database.getLabelTmpItemDao().deleteInTx(tmpItems);
        }
        // The flag becomes true when no tag rows are left, for example after deleting the last
        // tag.
        DatabaseSettings.setTagListEmpty(this.context, database.getLabelTagItemDao().queryBuilder().list().size() < 1);
        return true;
    }
}
