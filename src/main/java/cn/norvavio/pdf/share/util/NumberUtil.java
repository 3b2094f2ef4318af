package cn.norvavio.pdf.share.util;

/**
 * Number parsing from user input.
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    /**
     * The whole number in text, surrounding spaces ignored; defaultValue when text is null, empty or
     * not a whole number in int range. E.g. " 12 " gives 12, "1.5" and "" give defaultValue.
     */
    public static int parseInt(CharSequence text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
