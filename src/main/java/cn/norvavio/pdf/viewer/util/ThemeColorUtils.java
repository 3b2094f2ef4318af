package cn.norvavio.pdf.viewer.util;

/**
 * Colour helpers for the reader's bars.
 */
public final class ThemeColorUtils {

    private ThemeColorUtils() {
    }

    /**
     * The colour made opaque: system bars take no translucent colour.
     */
    public static int resolveColor(int color) {
        return color | 0xFF000000;
    }
}
