/*
 * Loads favorite files from the database. doInBackground reads every label file row and keeps
 * those whose favorite flag is true. It wraps each path in a LocalFileItem, sorts the list and
 * returns it, and onPostExecute hands that list to the adapter.
 */
package cn.norvavio.pdf.document.label.favorite;

import cn.norvavio.pdf.document.common.util.DocumentFileHelper;
import cn.norvavio.pdf.document.model.Typed;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.label.file.LocalFileItem;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;

import java.util.ArrayList;
import java.util.List;

final class FavoriteQueryTask extends DatabaseTask<List<Typed>> {

    final BaseDocumentAdapter adapter;

    FavoriteQueryTask(BaseDocumentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public List<Typed> doInBackground(DatabaseManager manager) {
        List<LabelFileItem> all = manager.getLabelFileItemDao().queryBuilder().list();
        List<Typed> result = new ArrayList<>();
        List<DocumentEntity> resultLocal = new ArrayList<>();
        if (all != null && all.size() > 0) {
            for (LabelFileItem item : all) {
                // A null favorite flag counts as not favorite.
                if (item.getFavorite() != null && item.getFavorite()) {
                    resultLocal.add(new LocalFileItem(item.getFullPath()));
                }
            }
        }
        DocumentFileHelper.sort(resultLocal);
        result.addAll(resultLocal);
        return result;
    }

    @Override
    public void onPostExecute(DatabaseManager manager, List<Typed> result) {
        if (result != null && adapter != null) {
            // Replaces the items in slot 99, the type FavoriteDocumentFragment registers; the null
            // check skips the update when the task was built without an adapter.
            adapter.setItems(99, result);
        }
    }
}
