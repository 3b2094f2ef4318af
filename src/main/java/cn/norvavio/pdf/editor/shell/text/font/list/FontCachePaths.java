/*
 * Builds per-document cache keys from the open source file's path. It also keeps a per-key use
 * counter in the "font_count" shared preferences, where -1 marks a key as used up.
 */
package cn.norvavio.pdf.editor.shell.text.font.list;

import android.content.SharedPreferences;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import pdfs.apps.common.util.HashUtil;

public class FontCachePaths {
    public enum CacheKind {
        OpenDocument,
        OpenText
    }

    /**
     * The key is a hash of the source file's absolute path plus a suffix for the kind;
     * OpenDocument takes the default branch.
     */
    public String getCacheDirectory(CacheKind cacheKind) {
        switch (cacheKind) {
            case OpenText:
                return HashUtil.hash(DocumentSession.getInstance().getSourceFile().getAbsolutePath() + "open_text");
            default:
                return HashUtil.hash(DocumentSession.getInstance().getSourceFile().getAbsolutePath() + "open_document");
        }
    }

    public void resetFontCount(String fontKey) {
        SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("font_count", 0).edit();
        editor.putInt(fontKey, -1);
        editor.apply();
    }

    public void incrementFontCount(String fontKey, int threshold) {
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("font_count", 0);
        int count = prefs.getInt(fontKey, 0);
        SharedPreferences.Editor editor = prefs.edit();
        int newCount = count + 1;
        // With threshold 3 the stored count goes from 0 to 1, from 1 to 2, then from 2 to -1,
        // after which isFontAvailable returns false. A stored -1 that is incremented again becomes
        // 0.
        if (newCount >= threshold) {
            count = -1;
        } else {
            count = newCount;
        }
        editor.putInt(fontKey, count);
        editor.apply();
    }

    public boolean isFontAvailable(String fontKey) {
        return BaseApplication.getInstance().getSharedPreferences("font_count", 0).getInt(fontKey, 0) != -1;
    }
}
