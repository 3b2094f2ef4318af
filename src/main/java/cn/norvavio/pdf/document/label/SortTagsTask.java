/*
 * Builds the ordered tag list for one file: all tags sorted ascending by modify frequency, then
 * modify time, then name, with the tags already on that file moved to the front. The callback is
 * kept in a field, not handed to the base task, and is called from onPostExecute with the list.
 */
package cn.norvavio.pdf.document.label;

import android.text.TextUtils;

import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import com.norvavio.pdf.database.LabelFileItemDao;
import com.norvavio.pdf.database.LabelTagItemDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pdfs.apps.base.log.Logger;

final class SortTagsTask extends DatabaseTask<List<LabelTagItem>> {
    final DatabaseTask.ResultCallback callback;
    final String fullPath;

    SortTagsTask(String fullPath, DatabaseTask.ResultCallback callback) {
        this.fullPath = fullPath;
        this.callback = callback;
    }

    @Override
    public List<LabelTagItem> doInBackground(DatabaseManager database) {
        // For example, tag A with frequency 0 and time 5 comes before tag B with frequency 1 and
        // time 1, because frequency is compared first.
        List<LabelTagItem> tagItems = database.getLabelTagItemDao().queryBuilder().orderAsc(LabelTagItemDao.Properties.ModifyFrequency, LabelTagItemDao.Properties.ModifyTime, LabelTagItemDao.Properties.TagName).list();
        Logger.info(LabelManager.TAG, "find tag size: " + tagItems.size());
        List<LabelTagItem> result = new ArrayList();
        // Tags already attached to the given file are moved to the front of the list
        if (!TextUtils.isEmpty(this.fullPath)) {
            LabelFileItem fileItem = database.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(this.fullPath)).unique();
            if (fileItem != null) {
                List<LabelTagItem> tagItemsUsedByFile = fileItem.getTags();
                if (tagItemsUsedByFile != null) {
                    // The capacity of 3 matches the three-tag limit per file.
                    List<LabelTagItem> sortedItems = new ArrayList(3);
                    for (LabelTagItem item : tagItemsUsedByFile) {
                        int j = 0;
                        while (j < tagItems.size()) {
                            // The file's tags are matched by name so that the object added, and
                            // later removed, is the instance from the sorted list.
                            if (item.getTagName().equals(tagItems.get(j).getTagName())) {
                                sortedItems.add(tagItems.get(j));
                                break;
                            }
                            j++;
                        }
                    }
                    if (!sortedItems.isEmpty()) {
                        // If the file's tags come back as X, Y, Z, the list begins with Z, Y, X.
                        Collections.reverse(sortedItems);
                        for (LabelTagItem item2 : sortedItems) {
                            Logger.info(LabelManager.TAG, "to ahead: " + item2.getTagName());
                            // Removing the moved tag from the sorted list keeps it from appearing
                            // twice in the result.
                            tagItems.remove(item2);
                            result.add(item2);
                        }
                    }
                }
            }
        }
        // The remaining tags follow in their frequency, time and name order.
        result.addAll(tagItems);
        return result;
    }

    @Override
    public void onPostExecute(DatabaseManager database, List<LabelTagItem> result) {
        // A null callback is allowed; the result is then dropped.
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
