package cn.norvavio.pdf.document.common.util;

import android.content.Context;

import cn.norvavio.pdf.document.common.documents.model.entity.LocalFileInfo;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import com.norvavio.pdf.database.LabelFileItemDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * List helpers for local documents. Canonical home (data.util and data.file named the same
 * helper).
 */
public final class DocumentFileHelper {

    /**
     * Gets the documents that passed the label filter, on the main thread.
     */
    public interface FilterCallback {
        void onFiltered(List<DocumentEntity> list);
    }

    /**
     * Newest first; equal dates by path.
     */
    private static final Comparator<DocumentEntity> NEWEST_FIRST = (o1, o2) -> {
        long d1 = o1.getModifyDate() == null ? 0 : o1.getModifyDate().getTime();
        long d2 = o2.getModifyDate() == null ? 0 : o2.getModifyDate().getTime();
        if (d1 != d2) {
            return d1 > d2 ? -1 : 1;
        }
        return o1.getPath().compareTo(o2.getPath());
    };

    private DocumentFileHelper() {
    }

    /**
     * Drops nulls, files that no longer exist and repeated paths, then sorts newest first.
     */
    public static void normalize(List<DocumentEntity> list) {
        Set<String> seen = new HashSet<>();
        Iterator<DocumentEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            DocumentEntity entity = iterator.next();
            if (entity == null || !entity.exists() || !seen.add(entity.getPath())) {
                iterator.remove();
            }
        }
        sort(list);
    }

    public static void sort(List<? extends DocumentEntity> list) {
        Collections.sort(list, NEWEST_FIRST);
    }

    /**
     * The local file at the given path.
     */
    public static LocalFileInfo getFileInfo(String path) {
        return new LocalFileInfo(path);
    }

    /**
     * Same as normalize; used before a list of recent files is shown.
     */
    public static void prepare(List<DocumentEntity> list) {
        normalize(list);
    }

    /**
     * Local items read their type from the file each time, so there is nothing to cache here;
     * the list is left as it is.
     */
    public static void resolveTypes(List<DocumentEntity> list) {
    }

    /**
     * Keeps the documents that carry every one of the given labels. The label table is read on
     * the database thread and the callback runs on the main thread.
     */
    public static void filterByLabels(Context context, final List<DocumentEntity> data,
                                      final List<String> labels, final FilterCallback callback) {
        final List<DocumentEntity> source = new ArrayList<>(data);
        final List<String> wanted = labels == null ? new ArrayList<>() : new ArrayList<>(labels);
        DatabaseManager.getInstance(context).execute(new DatabaseTask<List<DocumentEntity>>(callback::onFiltered) {
            @Override
            public List<DocumentEntity> doInBackground(DatabaseManager database) {
                List<DocumentEntity> result = new ArrayList<>();
                LabelFileItemDao dao = database.getLabelFileItemDao();
                for (DocumentEntity entity : source) {
                    LabelFileItem item = dao.queryBuilder()
                            .where(LabelFileItemDao.Properties.FullPath.eq(entity.getPath()))
                            .unique();
                    if (item == null) {
                        continue;
                    }
                    Set<String> names = new HashSet<>();
                    List<LabelTagItem> tags = item.getTags();
                    if (tags != null) {
                        for (LabelTagItem tag : tags) {
                            names.add(tag.getTagName());
                        }
                    }
                    if (names.containsAll(wanted)) {
                        result.add(entity);
                    }
                }
                return result;
            }
        });
    }
}
