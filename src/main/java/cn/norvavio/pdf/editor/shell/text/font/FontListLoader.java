/*
 * Saves and restores one user's PDFFont list as a JSON file through the ListFileCache base, naming
 * the file by a hash of the user id so each user gets a separate file. Builder checks its inputs
 * and builds the path. loadFonts reads on the calling thread, while saveFonts hands the list to a
 * new thread that writes it in run().
 */
package cn.norvavio.pdf.editor.shell.text.font;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.share.util.ListFileCache;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.common.util.HashUtil;
import pdfs.apps.common.util.JsonUtil;

public class FontListLoader extends ListFileCache<PDFFont> implements Runnable {
    private List<PDFFont> dList;

    public static class Builder {
        private int maxRetries = 5;
        private String dirPath;
        private String userId;

        public Builder setDirPath(String dirPath) {
            this.dirPath = dirPath;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        /**
         * userId must be non-null and dirPath non-empty, or a NullPointerException is thrown. For
         * example, dir "fonts" gives "fonts" + separator + hash(userId) + ".json", and maxRetries
         * defaults to 5.
         */
        public FontListLoader build() {
            if (this.userId == null) {
                throw new NullPointerException("user id can not be null");
            } else if (!TextUtils.isEmpty(this.dirPath)) {
                return new FontListLoader(this.dirPath + File.separator + HashUtil.hash(this.userId)
                        + ".json", this.maxRetries);
            } else {
                throw new NullPointerException("dir id can not be null or empty");
            }
        }
    }

    public FontListLoader(String filePath, int maxRetries) {
        super(filePath, maxRetries);
    }

    /**
     * The list stored for this user; empty when none is stored.
     */
    public List<PDFFont> loadFonts() {
        // The anonymous TypeToken subclass gives Gson the generic List<PDFFont> type, which a
        // plain class literal cannot carry.
        return load(JsonUtil.getParser(), new TypeToken<List<PDFFont>>() {
        }.getType());
    }

    public void saveFonts(List<PDFFont> pdfFontList) {
        this.dList = pdfFontList;
        new Thread(this).start();
    }

    @Override
    public void run() {
        // A null or empty list writes nothing, so an earlier file is left as it was. On an
        // IOException the file, possibly half written, is deleted.
        if (this.dList != null && !this.dList.isEmpty()) {
            File file = new File(filePath);
            try {
                FileSizeFormatter.createFile(file.getAbsolutePath(), true);
                save(this.dList, JsonUtil.getParser());
            } catch (IOException e) {
                e.printStackTrace();
                FileSizeFormatter.delete(file);
            }
        }
    }
}
