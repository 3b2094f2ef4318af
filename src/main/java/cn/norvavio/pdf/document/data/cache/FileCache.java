package cn.norvavio.pdf.document.data.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Details kept in memory for files by path; a deleted file's entry is dropped.
 */
public final class FileCache {
    private static final FileCache INSTANCE = new FileCache();

    private final Map<String, Object> entries = new HashMap<>();

    private FileCache() {
    }

    public static FileCache getInstance() {
        return INSTANCE;
    }

    public synchronized void remove(String path) {
        entries.remove(path);
    }
}
