package cn.norvavio.pdf.share.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Working copies of documents, by the absolute path of their source. Nothing in the app records a
 * copy yet, so find answers null and documents open from their source.
 */
public class TempFileRegistry {
    private static TempFileRegistry instance;

    private final Map<String, TempFileRecord> records = new HashMap<>();

    private TempFileRegistry() {
    }

    public static synchronized TempFileRegistry getInstance() {
        if (instance == null) {
            instance = new TempFileRegistry();
        }
        return instance;
    }

    /**
     * The working copy recorded for sourcePath, or null.
     */
    public synchronized TempFileRecord find(String sourcePath) {
        return sourcePath == null ? null : records.get(sourcePath);
    }
}
