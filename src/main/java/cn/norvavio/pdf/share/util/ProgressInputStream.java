/*
 * Wraps an InputStream and reports the running byte count to a ProgressListener on whatever thread
 * ThreadUtil posts to, while reading continues on the caller's thread. StreamCountTask and
 * StreamProgressTask share bytesRead and read it when they run, not when they are posted.
 */
package cn.norvavio.pdf.share.util;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
    private InputStream source;

    ProgressListener listener;
    long bytesRead = 0;

    public ProgressInputStream(InputStream stream, ProgressListener listener) {
        this.source = stream;
        this.listener = listener;
    }

    @Override
    public int read() {
        int result;
        try {
            result = source.read();
            // A single-byte read does not add to bytesRead here; the posted StreamCountTask adds
            // one when it runs.
            if (listener != null && result != -1) {
                ThreadUtil.getInstance().post(new StreamCountTask(this));
            }
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int bytes;
        try {
            bytes = source.read(buffer, offset, length);
            if (bytes > 0) {
                bytesRead += bytes;
            }
            // Posted after every bulk read, including one that returns -1 at end of stream, so the
            // listener also gets the final total.
            if (listener != null) {
                ThreadUtil.getInstance().post(new StreamProgressTask(this));
            }
            return bytes;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    /**
     * Rethrows any Throwable, including a checked IOException, without declaring it, because these
     * read overrides declare no exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public interface ProgressListener {
        void onProgress(long totalBytes);
    }
}
