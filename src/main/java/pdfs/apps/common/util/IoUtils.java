package pdfs.apps.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 *
 * Canonical home of IoUtils: the import under pdfs.apps.lib.util points here.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes each non-null stream, ignoring failures. */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
