package pdfs.apps.common.exception;

import java.io.IOException;

/**
 * Unchecked signal that a write failed because the storage is full.
 */
public class NoSpaceLeftException extends RuntimeException {

    public NoSpaceLeftException() {
        super("No space left on device");
    }

    /** An IOException whose message (or whose cause's) reports ENOSPC, "No space left on device". */
    public static boolean isNoSpaceLeftException(IOException e) {
        Throwable t = e;
        while (t != null) {
            String message = t.getMessage();
            if (message != null && (message.contains("ENOSPC") || message.contains("No space left"))) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }
}
