package pdfs.apps.base;

/**
 * Build-wide debug switches, read into static final fields by their users. Off in this build.
 *
 * Canonical home of DebugFlags: the imports under pdfs.apps.core and pdfs.apps.common point here.
 */
public final class DebugFlags {
    public static final boolean DEBUG = false;

    /** Extra logging of annotation handling. */
    public static final boolean enabled = false;

    private DebugFlags() {
    }
}
