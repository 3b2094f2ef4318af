/*
 * Looks up the label record of one file by its full path, turns it into tag names and fills the
 * row's three label chips from them. The file is captured when the task is built, and the result
 * is dropped if the holder shows another file by then.
 */
package cn.norvavio.pdf.document.fileBrowse.adapter;

import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import com.norvavio.pdf.database.LabelFileItemDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the labels of the row's file and shows up to three of them as chips, or "unclassified"
 * when the file has none. A row that was rebound to another file meanwhile is left alone.
 */
class LabelQueryCallback extends DatabaseTask<List<String>> {
    final DocumentItemHolder holder;
    final boolean hasLabel;
    private final DocumentEntity item;

    LabelQueryCallback(DocumentItemHolder holder, boolean hasLabel) {
        this.holder = holder;
        this.hasLabel = hasLabel;
        // Kept apart from holder.item so a rebind during the query can be detected by comparing
        // references.
        this.item = holder.item;
    }

    @Override
    public List<String> doInBackground(DatabaseManager database) {
        List<String> names = new ArrayList<>();
        // With labels off or no file, no query runs and the list is empty.
        if (!hasLabel || item == null) {
            return names;
        }
        LabelFileItem fileItem = database.getLabelFileItemDao().queryBuilder()
                .where(LabelFileItemDao.Properties.FullPath.eq(item.getPath()))
                .unique();
        if (fileItem != null) {
            List<LabelTagItem> tags = fileItem.getTags();
            if (tags != null) {
                for (LabelTagItem tag : tags) {
                    names.add(tag.getTagName());
                }
            }
        }
        return names;
    }

    @Override
    public void onPostExecute(DatabaseManager database, List<String> names) {
        // If the holder now refers to another item, this result belongs to a file the row no
        // longer shows.
        if (!hasLabel || holder.item != item || holder.binding == null) {
            return;
        }
        if (names == null || names.isEmpty()) {
            holder.showUnclassified();
            return;
        }
        // All three chips are hidden first so chips left from a previous file do not stay;
        // INVISIBLE keeps their space.
        holder.binding.labelFirst.setVisibility(android.view.View.INVISIBLE);
        holder.binding.labelSecond.setVisibility(android.view.View.INVISIBLE);
        holder.binding.labelThird.setVisibility(android.view.View.INVISIBLE);
        // Names past the third are not shown. A lone chip gets 0 instead of a width limit;
        // otherwise each chip gets a third of the label area, e.g. 100 pixels of a 300-pixel
        // layout.
        int count = Math.min(3, names.size());
        int maxWidth = holder.binding.labelLayout.getWidth() / 3;
        holder.setupLabelChip(holder.binding.labelFirst, names.get(0), count == 1 ? 0 : maxWidth, true);
        if (count > 1) {
            holder.setupLabelChip(holder.binding.labelSecond, names.get(1), maxWidth, true);
        }
        if (count > 2) {
            holder.setupLabelChip(holder.binding.labelThird, names.get(2), maxWidth, true);
        }
    }
}
