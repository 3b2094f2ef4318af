package cn.norvavio.pdf.share.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A list kept as JSON in one file. Reads and writes are tried up to maxRetries times.
 */
public class ListFileCache<T> {
    protected final String filePath;
    protected final int maxRetries;

    public ListFileCache(String filePath, int maxRetries) {
        this.filePath = filePath;
        this.maxRetries = Math.max(1, maxRetries);
    }

    /** Writes the list; the last failure is thrown. */
    protected synchronized void save(List<T> list, Gson gson) throws IOException {
        IOException last = null;
        for (int i = 0; i < maxRetries; i++) {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(filePath), StandardCharsets.UTF_8)) {
                gson.toJson(list, out);
                return;
            } catch (IOException e) {
                last = e;
            }
            if (i >= 4) {
                break;
            }
        }
        throw last;
    }

    /** The stored list; empty when there is no file or it cannot be read. */
    protected synchronized List<T> load(Gson gson, Type listType) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        for (int i = 0; i < maxRetries && i < 5; i++) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                List<T> list = gson.fromJson(in, listType);
                return list == null ? new ArrayList<T>() : list;
            } catch (IOException e) {
                // tried again
            } catch (JsonParseException e) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }
}
