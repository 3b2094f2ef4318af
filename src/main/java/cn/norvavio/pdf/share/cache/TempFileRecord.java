package cn.norvavio.pdf.share.cache;

/**
 * A working copy of a document: tempPath is the copy that is opened instead of the source, and
 * cachePath the path recorded for the cached copy.
 */
public class TempFileRecord {
    private final String tempPath;
    private final String cachePath;

    public TempFileRecord(String tempPath, String cachePath) {
        this.tempPath = tempPath;
        this.cachePath = cachePath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public String getCachePath() {
        return cachePath;
    }
}
