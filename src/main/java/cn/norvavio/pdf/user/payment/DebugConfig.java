package cn.norvavio.pdf.user.payment;

import pdfs.apps.base.DebugFlags;

/**
 * Debug switches of the paid features. None is settable in this build: the font switch, which
 * would skip the font purchase, is always off.
 */
public class DebugConfig {

    public enum DebugType {
        DEBUG_FONT
    }

    private static final DebugConfig INSTANCE = new DebugConfig();

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return DebugFlags.DEBUG;
    }

    public boolean isEnabled(DebugType type) {
        return false;
    }
}
