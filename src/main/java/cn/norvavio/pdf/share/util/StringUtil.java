package cn.norvavio.pdf.share.util;

/**
 * String checks.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** Null, empty or only white space. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
