/*
 * Static entry points for file labels. Each public method checks its input on the caller's thread
 * and then queues a DatabaseTask on the DatabaseManager singleton, so results come back only
 * through the ResultCallback. setTagRelation and getOrCreateFileItem receive the manager and do
 * the raw row work on the file, tag and link tables. syncLabels is throttled by a static timestamp
 * shared by every caller.
 */
package cn.norvavio.pdf.document.label;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTmpItem;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.norvavio.pdf.database.LabelFileItemDao;
import com.norvavio.pdf.database.LabelTmpItemDao;

import java.util.List;

import pdfs.apps.base.log.Logger;

public final class LabelManager {
    static String TAG = "LabelDatabaseMgr";
    /**
     * Millisecond time of the last queued sync; -1 means none yet, which lets the first call
     * through.
     */
    private static long lastSyncTime = -1;

    /**
     * Nothing is returned here; the sorted tag list arrives only through the callback once
     * SortTagsTask has run.
     */
    public static void queryTags(Context context, String fileKey, DatabaseTask.ResultCallback<List<LabelTagItem>> callback) {
        DatabaseManager.getInstance(context).execute(new SortTagsTask(fileKey, callback));
    }

    /**
     * Creates a label and links it to fileKey when one is given. An empty name shows a toast and
     * returns without ever calling the callback. Callers must not wait on it in that case.
     */
    public static void addLabel(Context context, String fileKey, String tagName, DatabaseTask.ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(tagName)) {
            showToast(context, R.string.home_pdf_label_add_empty_tips);
            return;
        }
        DatabaseManager.getInstance(context).execute(new CreateTagTask(callback, tagName, false, context, fileKey));
    }

    /**
     * Renames a label. An empty new name shows a toast and never calls the callback.
     */
    public static void renameLabel(Context context, String oldName, String newName, DatabaseTask.ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(newName)) {
            showToast(context, R.string.home_pdf_label_add_empty_tips);
            return;
        }
        DatabaseManager.getInstance(context).execute(new RenameTagTask(callback, newName, context, oldName));
    }

    /**
     * Links an existing label (tagId is its name) to the file at path.
     */
    public static void addTagRelation(Context context, final String path, final String tagId, DatabaseTask.ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(tagId)) {
            showToast(context, R.string.home_pdf_label_add_empty_tips);
            return;
        }
        DatabaseManager.getInstance(context).execute(new LinkTagToFileTask(callback, tagId, context, path));
    }

    /**
     * Unlinks the label named tagName from the file at path.
     */
    public static void removeTagRelation(Context context, final String path, final String tagName, DatabaseTask.ResultCallback<Boolean> callback) {
        DatabaseManager.getInstance(context).execute(new LinkFileToTagTask(callback, path, tagName));
    }

    /**
     * Bumps the tag's modify count and time and saves it before looking at the link, so even a
     * call that changes no link counts as a modification. Returns true when the link ends in the
     * requested state.
     */
    static boolean setTagRelation(DatabaseManager manager, LabelFileItem fileItem, LabelTagItem tagItem, boolean bind) {
        ObjectUtils.requireNonNull(fileItem, "Can't be null");
        ObjectUtils.requireNonNull(tagItem, "Can't be null");

        tagItem.setModifyFrequency(tagItem.getModifyFrequency() + 1);
        tagItem.setModifyTime(System.currentTimeMillis());
        manager.getLabelTagItemDao().update(tagItem);

        // Looks up the link row for this file and tag pair; greenDAO's unique() gives null when
        // none matches and fails when more than one does, so at most one row per pair is expected.
        LabelTmpItem item = manager.getLabelTmpItemDao().queryBuilder()
                .where(LabelTmpItemDao.Properties.FileId.eq(fileItem.getFileId()),
                        LabelTmpItemDao.Properties.TagId.eq(tagItem.getTagId()))
                .unique();

        if (bind) {
            if (item != null) {
                // Already linked, so nothing is inserted and success is reported.
                return true;
            }
            item = new LabelTmpItem();
            item.setFileId(fileItem.getFileId());
            item.setTagId(tagItem.getTagId());
            Logger.debug(TAG, item.getFileId() + " 添加关联 " + item.getTagId());
            // insertOrReplace returns the row id, so a negative value is reported as failure.
            return manager.getLabelTmpItemDao().insertOrReplace(item) >= 0;
        } else {
            if (item == null) {
                // No link to remove counts as success, so unbinding twice still returns true.
                return true;
            }
            Logger.debug(TAG, item.getFileId() + " 删除关联关联 " + item.getTagId());
            manager.getLabelTmpItemDao().delete(item);
            return true;
        }
    }


    public static void deleteLabel(Context context, String tagName, final DatabaseTask.ResultCallback<Boolean> callback) {
        DatabaseManager.getInstance(context).execute(new DeleteTagTask(callback, tagName, context));
    }


    /**
     * Queues the same LinkTagToFileTask as addTagRelation, but without its empty-input check and
     * toast.
     */
    public static void bindLabelToFile(Context context, final String filePath, final String labelName, DatabaseTask.ResultCallback<Boolean> callback) {
        DatabaseManager.getInstance(context).execute(new LinkTagToFileTask(callback, labelName, context, filePath));
    }


    /**
     * Unlike addLabel, an empty name only logs and calls back with false when a callback is given;
     * no toast is shown. syncFile is passed on to CreateTagTask, where addLabel always passes
     * false.
     */
    public static void createLabel(final Context context, final String fileKey, final String key,
                                   DatabaseTask.ResultCallback<Boolean> callback, boolean syncFile) {
        if (TextUtils.isEmpty(key)) {
            Logger.error(TAG, "label name is null");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        DatabaseManager.getInstance(context).execute(new CreateTagTask(callback, key, syncFile, context, fileKey));
    }

    /**
     * Finds the file row whose FullPath equals fileKey and creates it if absent. After an insert
     * the row is read back by path and that instance is returned. Null comes back when the insert
     * returns a negative id or the read-back finds nothing.
     */
    public static LabelFileItem getOrCreateFileItem(DatabaseManager dbMgr, String fileKey) {
        LabelFileItem fileItem = dbMgr.getLabelFileItemDao().queryBuilder()
                .where(LabelFileItemDao.Properties.FullPath.eq(fileKey))
                .unique();
        if (fileItem == null) {
            LabelFileItem item = new LabelFileItem();
            item.setFullPath(fileKey);
            if (dbMgr.getLabelFileItemDao().insert(item) < 0) {
                Logger.error(TAG, "文件插入失败");
                return null;
            }

            fileItem = dbMgr.getLabelFileItemDao().queryBuilder()
                    .where(LabelFileItemDao.Properties.FullPath.eq(item.getFullPath()))
                    .unique();
            if (fileItem == null) {
                Logger.error(TAG, "文件查询失败");
                return null;
            }
        }
        return fileItem;
    }


    public static void syncLabels(final Context context) {
        long now = System.currentTimeMillis();
        // run at most once every two seconds
        if (lastSyncTime < 0 || now - lastSyncTime > 2000) {
            // The stamp is taken when the task is queued, not when it finishes.
            lastSyncTime = now;
            DatabaseManager.getInstance(context).execute(new RemoveMissingFilesTask(false));
        }
    }

    /**
     * Posts the toast as a Runnable through ThreadUtil instead of showing it inline; the Runnable
     * holds the context until it runs.
     */
    static void showToast(final Context context, final int msgId) {
        ThreadUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLong(context, msgId);
            }
        });
    }
}
