package pdfs.apps.editores.appes;

import android.util.Log;

import pdfs.apps.base.DebugFlags;

/**
 * Debug assertions. A failed check throws an AssertionError while DebugFlags.DEBUG is on;
 * otherwise it is only logged and the caller goes on.
 */
public final class DebugCheck {
    private static final String TAG = "DebugCheck";

    private DebugCheck() {
    }

    private static void fail(String message) {
        if (DebugFlags.DEBUG) {
            throw new AssertionError(message);
        }
        Log.w(TAG, message, new Throwable());
    }

    public static void check(boolean condition) {
        if (!condition) {
            fail("check failed");
        }
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            fail(message);
        }
    }

    /** Checks that the object is not null. */
    public static void check(Object object) {
        if (object == null) {
            fail("object is null");
        }
    }

    public static void assertTrue(boolean condition) {
        check("assertTrue failed", condition);
    }

    public static void assertTrue(String message, boolean condition) {
        check(message, condition);
    }

    public static void assertFalse(boolean condition) {
        check("assertFalse failed", !condition);
    }

    public static void assertNotNull(Object object) {
        if (object == null) {
            fail("assertNotNull failed");
        }
    }

    /** Checks that a state object the caller depends on is present. */
    public static void assertValid(Object object) {
        if (object == null) {
            fail("assertValid failed: null");
        }
    }

    public static void verify(Object object) {
        if (object == null) {
            fail("verify failed: null");
        }
    }
}
