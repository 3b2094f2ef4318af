/*
 * Queries MediaStore for images once, in the background, and keeps the whole result in all.
 * buildFolders derives the folder list: an "all pictures" entry first, then one entry per bucket.
 * Each delivery is the items of currentFolder, cut off at limit. feedMore raises limit by one
 * page, while loadFolder switches folder and resets it. Calls made before the first load finishes
 * only change the folder or limit; the next delivery uses them.
 */
package cn.norvavio.pdf.picture.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.manager.folder.PictureItemInfo;

/**
 * Reads the device's pictures from MediaStore, newest first, and groups them by folder. The
 * pictures of the current folder are handed out a page at a time: feedMore adds the next page.
 */
public class AllPictureLoader extends AsyncTaskLoader<List<PictureItem>> {
    /**
     * Items per page. For example, a folder with 300 pictures is delivered as 120, then 240, then
     * 300 items.
     */
    private static final int PAGE_SIZE = 120;

    private final List<PictureItemInfo> folders = new ArrayList<>();
    private final List<PictureItem> all = new ArrayList<>();
    /**
     * Starts as a placeholder whose null id means all pictures; buildFolders replaces it with the
     * real all-pictures entry, which carries its count and cover.
     */
    private PictureItemInfo currentFolder;
    private int limit = PAGE_SIZE;
    private boolean loaded;

    public AllPictureLoader(Context context) {
        super(context);
        currentFolder = new PictureItemInfo(null, context.getString(R.string.pdf_picture_all_picture_title));
    }

    @Override
    protected void onStartLoading() {
        // After the first load, a restart delivers from memory with no new query.
        if (loaded) {
            deliverResult(currentItems());
        } else {
            forceLoad();
        }
    }

    @Override
    public List<PictureItem> loadInBackground() {
        List<PictureItem> items = query();
        // Uses the same lock as the synchronized currentItems, so a delivery on another thread
        // never sees all half-filled.
        synchronized (this) {
            all.clear();
            all.addAll(items);
            buildFolders();
            loaded = true;
            return currentItems();
        }
    }

    private List<PictureItem> query() {
        List<PictureItem> items = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(uri, projection,
                    MediaStore.Images.Media.SIZE + " > ?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return items;
            }
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                long id = idIndex >= 0 ? cursor.getLong(idIndex) : 0;
                String path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                // With no DATA path, the picture is addressed as a content URI built from its id;
                // PictureBitmaps opens such a path through the ContentResolver.
                if (path == null) {
                    path = ContentUris.withAppendedId(uri, id).toString();
                }
                String bucket = bucketIndex >= 0 ? cursor.getString(bucketIndex) : null;
                String name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                items.add(new PictureItem(id, path, bucket, name));
            }
        } catch (RuntimeException e) {
            // No access to the pictures: an empty grid.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    private void buildFolders() {
        folders.clear();
        PictureItemInfo allFolder = new PictureItemInfo(null,
                getContext().getString(R.string.pdf_picture_all_picture_title));
        // Counts every picture, including those without a bucket id, which are skipped below; this
        // count can therefore exceed the sum of the folder counts.
        allFolder.count = all.size();
        allFolder.coverPath = all.isEmpty() ? null : all.get(0).path;
        folders.add(allFolder);
        // Insertion order keeps the folders in the order of their newest picture.
        Map<String, PictureItemInfo> byId = new LinkedHashMap<>();
        for (PictureItem item : all) {
            if (item.folderId == null) {
                continue;
            }
            PictureItemInfo info = byId.get(item.folderId);
            if (info == null) {
                info = new PictureItemInfo(item.folderId, item.folderName != null ? item.folderName : "");
                info.coverPath = item.path;
                byId.put(item.folderId, info);
            }
            info.count++;
        }
        folders.addAll(byId.values());
        // A folder with an id that was chosen before a reload stays chosen; only the all-pictures
        // choice is swapped for the new entry.
        if (currentFolder == null || currentFolder.id == null) {
            currentFolder = allFolder;
        }
    }

    private synchronized List<PictureItem> currentItems() {
        List<PictureItem> result = new ArrayList<>();
        String folderId = currentFolder != null ? currentFolder.id : null;
        for (PictureItem item : all) {
            if (folderId == null || folderId.equals(item.folderId)) {
                // The check comes before the add, so a result never holds more than limit items,
                // and only matching items count toward it.
                if (result.size() >= limit) {
                    break;
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Hands out the next page of the current folder, if there is more.
     */
    public void feedMore() {
        if (!loaded) {
            return;
        }
        int before = currentItems().size();
        // Fewer items than limit means the folder is used up, so nothing is delivered. For
        // example, exactly 240 items with limit 240 raises limit to 360 and delivers the same 240;
        // the next call then stops here.
        if (before < limit) {
            return;
        }
        limit += PAGE_SIZE;
        deliverResult(currentItems());
    }

    /**
     * Shows the folder with this id (null for all pictures) from its first page.
     */
    public void loadFolder(String folderId) {
        for (PictureItemInfo info : folders) {
            // An id matching no folder leaves the current folder as it is, but the page is still
            // reset.
            if (folderId == null ? info.id == null : folderId.equals(info.id)) {
                currentFolder = info;
                break;
            }
        }
        limit = PAGE_SIZE;
        if (loaded) {
            deliverResult(currentItems());
        }
    }

    public List<PictureItemInfo> getFolders() {
        return new ArrayList<>(folders);
    }

    public PictureItemInfo getCurrentFolder() {
        return currentFolder;
    }
}
