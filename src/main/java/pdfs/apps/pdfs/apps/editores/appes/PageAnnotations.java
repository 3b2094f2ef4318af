package pdfs.apps.pdfs.apps.editores.appes;

/**
 * Page background of the reader theme. The theme styles are bit values: 1 default, 2 gray,
 * 4 yellow, 8 green, 16 night.
 */
public enum PageAnnotations {
    DEFAULT(1, 0xFFFFFFFF),
    GRAY(2, 0xFFE6E6E6),
    YELLOW(4, 0xFFF6EFD9),
    GREEN(8, 0xFFDCEDD5),
    NIGHT(16, 0xFF1E1E1E);

    private final int mode;
    private final int color;

    PageAnnotations(int mode, int color) {
        this.mode = mode;
        this.color = color;
    }

    public int getMode() {
        return mode;
    }

    /** The page background colour, ARGB. */
    public int getColor() {
        return color;
    }

    public boolean isNight() {
        return this == NIGHT;
    }

    /** An unknown style gives DEFAULT. */
    public static PageAnnotations getBGFromMode(int mode) {
        for (PageAnnotations value : values()) {
            if (value.mode == mode) {
                return value;
            }
        }
        return DEFAULT;
    }
}
