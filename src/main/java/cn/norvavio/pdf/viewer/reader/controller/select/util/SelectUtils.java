package cn.norvavio.pdf.viewer.reader.controller.select.util;

import cn.norvavio.pdf.share.ScreenInfo;

/**
 * Measures for menus shown over a text selection.
 */
public final class SelectUtils {
    private SelectUtils() {
    }

    /**
     * The gap in pixels between a selection's top and the menu shown above it; smaller in
     * landscape, where height is short.
     */
    public static float getMenuOffset(boolean landscape) {
        return (landscape ? 8f : 16f) * ScreenInfo.getDensity();
    }
}
