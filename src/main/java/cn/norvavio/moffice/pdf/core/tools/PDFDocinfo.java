/*
 * Reads entries of the document information dictionary by key through a native handle; each getter
 * returns "" for a missing entry or once dispose has run.
 */
package cn.norvavio.moffice.pdf.core.tools;

/**
 * The document information dictionary (title, author, ...), read from the engine on demand.
 * dispose frees the native object.
 */
public class PDFDocinfo {
    private long handle;

    public PDFDocinfo(Long handle) {
        // A null handle becomes 0, which get and dispose treat as already disposed.
        this.handle = handle == null ? 0L : handle.longValue();
    }

    public String getTitle() {
        return get("Title");
    }

    public String getAuthor() {
        return get("Author");
    }

    public String getSubject() {
        return get("Subject");
    }

    public String getKeywords() {
        return get("Keywords");
    }

    public String getCreator() {
        return get("Creator");
    }

    public String getProducer() {
        return get("Producer");
    }

    /** A missing entry gives "". */
    private synchronized String get(String key) {
        // Handle 0 means disposed or never set; no native call is made.
        if (handle == 0) {
            return "";
        }
        String value = native_getInfo(handle, key);
        return value == null ? "" : value;
    }

    public synchronized void dispose() {
        if (handle == 0) {
            return;
        }
        native_dispose(handle);
        // Zeroing the handle makes a second dispose do nothing and makes later getters return ""
        // rather than pass the disposed handle to native code.
        handle = 0;
    }

    private native String native_getInfo(long handle, String key);

    private native void native_dispose(long handle);
}
