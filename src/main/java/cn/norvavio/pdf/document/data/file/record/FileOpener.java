/*
 * Opens PDFs through ReaderLauncher and records each opened path in a JSON array kept as one
 * string in SharedPreferences. Each history method reads the whole array with load, edits or
 * rebuilds it, and writes it back with save. Every history method is synchronized on the class, so
 * these read-modify-write cycles do not interleave within the process. Each entry is an object
 * with "path" (an absolute path) and "time" (milliseconds), and index 0 is the most recent.
 */
package cn.norvavio.pdf.document.data.file.record;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.norvavio.pdf.document.common.documents.model.entity.RecentRecord;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.ReaderLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Opens local PDFs in the reader and keeps the reading history (newest first, at most
 * MAX_RECORDS, in the app's preferences). Canonical home: common.db.dao, common.documents.manager,
 * common.file.open and file.open.task named the same class.
 */
public final class FileOpener {

    private static final String PREFS = "document_reading_records";
    private static final String KEY_RECORDS = "records";
    /**
     * addRecord stops copying older entries once the new array reaches this size, so the oldest
     * entries fall off.
     */
    private static final int MAX_RECORDS = 100;

    private FileOpener() {
    }

    /**
     * Opens the file in the reader. A path that is not an existing file is ignored. With
     * addRecord the file moves to the top of the reading history.
     */
    public static boolean open(boolean addRecord, String path, Activity activity) {
        // Returns false without touching the history when the activity or path is null or the path
        // is not an existing regular file, for example a folder.
        if (activity == null || path == null || !new File(path).isFile()) {
            return false;
        }
        if (addRecord) {
            addRecord(path);
        }
        ReaderLauncher.openPdfReader(activity, path);
        return true;
    }

    public static boolean open(String path, Activity activity) {
        return open(true, path, activity);
    }

    /**
     * Opens a PDF shipped in the app's assets: it is copied once into the app's files folder and
     * opened from there, without a history entry.
     */
    public static boolean open(Activity activity, String assetName) {
        File target = new File(activity.getFilesDir(), assetName);
        // The copy is skipped when the target already exists, so later calls reuse the file
        // written the first time.
        if (!target.isFile()) {
            try (InputStream in = activity.getAssets().open(assetName);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the partial copy; otherwise isFile would be true next time and a
                // truncated file would be opened.
                target.delete();
                return false;
            }
        }
        return open(false, target.getAbsolutePath(), activity);
    }

    public static synchronized List<RecentRecord> getRecentRecords() {
        List<RecentRecord> records = new ArrayList<>();
        JSONArray array = load();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                // A missing key gives an empty path or a time of 0, the epoch.
                records.add(new RecentRecord(item.optString("path"), new Date(item.optLong("time"))));
            }
        }
        return records;
    }

    public static synchronized void clearReadingRecords() {
        // With the key gone, load falls back to "[]", so the history reads as empty.
        prefs().edit().remove(KEY_RECORDS).apply();
    }

    public static synchronized void notifyFileDeleted(File file) {
        if (file == null) {
            return;
        }
        JSONArray array = load();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Compared against the absolute path, which is the form addRecord stores.
            if (item != null && !file.getAbsolutePath().equals(item.optString("path"))) {
                kept.put(item);
            }
        }
        save(kept);
    }

    /**
     * The history entry of the old file, if any, now points at the new one.
     */
    public static synchronized void notifyFileRenamed(File from, File to) {
        if (from == null || to == null) {
            return;
        }
        JSONArray array = load();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && from.getAbsolutePath().equals(item.optString("path"))) {
                    item.put("path", to.getAbsolutePath());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        save(array);
    }

    static synchronized void addRecord(String path) {
        // Normalising to an absolute path makes a relative and an absolute form of the same file
        // match one entry.
        String full = new File(path).getAbsolutePath();
        JSONArray array = load();
        JSONArray updated = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("path", full);
            record.put("time", System.currentTimeMillis());
            updated.put(record);
            // The new record goes first, and any older entry with the same path is skipped, so a
            // reopened file moves to the top instead of appearing twice. With 100 stored records,
            // the new one plus the first 99 others are kept.
            for (int i = 0; i < array.length() && updated.length() < MAX_RECORDS; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && !full.equals(item.optString("path"))) {
                    updated.put(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the stored history is left unchanged.
            return;
        }
        save(updated);
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONArray load() {
        try {
            // A stored string that is not valid JSON reads as an empty history, and the next save
            // overwrites it.
            return new JSONArray(prefs().getString(KEY_RECORDS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static void save(JSONArray array) {
        prefs().edit().putString(KEY_RECORDS, array.toString()).apply();
    }
}
