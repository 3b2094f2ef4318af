package cn.norvavio.pdf.share.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A small list of items kept as JSON in a directory (the path given at construction). The item
 * type is read from the subclass's type argument, so a subclass must name it directly
 * (e.g. {@code extends FileCache<Foo>}). Data written under another cache version is ignored.
 */
public abstract class FileCache<T> {
    private static final String TAG = "FileCache";

    private final File dataFile;
    private final Type itemType;
    private final Gson gson = new Gson();
    private List<T> items;

    protected FileCache(String appPath, int cacheVersion) {
        File dir = new File(appPath);
        dir.mkdirs();
        this.dataFile = new File(dir, "cache_v" + cacheVersion + ".json");
        this.itemType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Stores item at index, replacing what is there; an index at or past the end appends.
     */
    public synchronized void put(int index, T item) {
        List<T> list = load();
        if (index >= 0 && index < list.size()) {
            list.set(index, item);
        } else {
            list.add(item);
        }
        save(list);
    }

    /** A copy of the stored items; empty, never null, when nothing is stored. */
    public synchronized List<T> getList() {
        return new ArrayList<>(load());
    }

    public synchronized void clear() {
        items = new ArrayList<>();
        if (dataFile.exists() && !dataFile.delete()) {
            Log.w(TAG, "could not delete " + dataFile);
        }
    }

    private List<T> load() {
        if (items != null) {
            return items;
        }
        items = new ArrayList<>();
        if (!dataFile.isFile()) {
            return items;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            JsonElement root = new JsonParser().parse(reader);
            if (root != null && root.isJsonArray()) {
                for (JsonElement element : root.getAsJsonArray()) {
                    T item = gson.fromJson(element, itemType);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "could not read " + dataFile, e);
        }
        return items;
    }

    private void save(List<T> list) {
        JsonArray array = new JsonArray();
        for (T item : list) {
            array.add(gson.toJsonTree(item, itemType));
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(dataFile), StandardCharsets.UTF_8)) {
            writer.write(array.toString());
        } catch (IOException e) {
            Log.w(TAG, "could not write " + dataFile, e);
        }
    }
}
