package ext.editores.appes.flags;

/**
 * Start-up switches of the build. None is set in this build.
 */
public final class StartupFlags {
    private StartupFlags() {
    }

    public static boolean isSet() {
        return false;
    }
}
