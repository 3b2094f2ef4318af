package cn.norvavio.pdf.viewer.core.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.core.history.model.ReadingRecord;

/**
 * Keeps the reading position of each document, keyed by its absolute path, as JSON in a private
 * preferences file.
 */
public final class ReadingHistory {
    private static final String PREFS_NAME = "pdf_reading_history";

    private ReadingHistory() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String path, ReadingRecord record) {
        if (path == null || record == null) {
            return;
        }
        prefs().edit().putString(path, new Gson().toJson(record)).apply();
    }

    /**
     * @return the stored record, or null when the document was never read or the entry is bad
     */
    public static ReadingRecord get(String path) {
        if (path == null) {
            return null;
        }
        String json = prefs().getString(path, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ReadingRecord.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
