package cn.norvavio.pdf.viewer.config;

import java.util.EnumMap;
import java.util.Map;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * The colours last chosen for each kind of markup, kept for the life of the process.
 * <p>
 * Also imported as cn.norvavio.pdf.viewer.color.ColorConfig and
 * cn.norvavio.pdf.viewer.manager.ColorConfig; config is the package most callers import.
 */
public class ColorConfig extends ReaderComponent {
    public enum ColorKey {
        Highlight, Underline, StrikeOut, Ink, Text, FreeTextTypewriter
    }

    private static ColorConfig instance;

    private final Map<ColorKey, Integer> colors = new EnumMap<>(ColorKey.class);

    private ColorConfig() {
        colors.put(ColorKey.Highlight, 0xFFFFEB3B);
        colors.put(ColorKey.Underline, 0xFF2196F3);
        colors.put(ColorKey.StrikeOut, 0xFFF44336);
        colors.put(ColorKey.Ink, 0xFFF44336);
        colors.put(ColorKey.Text, 0xFFFFD526);
        colors.put(ColorKey.FreeTextTypewriter, 0xFF000000);
    }

    public static synchronized ColorConfig getInstance() {
        if (instance == null) {
            instance = new ColorConfig();
        }
        return instance;
    }

    /**
     * The key for the annotation's kind, or null for a kind without a kept colour.
     */
    public static ColorKey keyOf(PDFAnnotation annotation) {
        if (annotation == null || annotation.getType() == null) {
            return null;
        }
        for (ColorKey key : ColorKey.values()) {
            if (key.name().equals(annotation.getType().name())) {
                return key;
            }
        }
        return null;
    }

    public int getColor(ColorKey key) {
        Integer color = colors.get(key);
        return color == null ? 0xFF000000 : color;
    }

    public void setColor(ColorKey key, int color) {
        if (key != null) {
            colors.put(key, color);
        }
    }

    /**
     * Chosen colours stay for the next reader in this process.
     */
    @Override
    protected void onDetach() {
    }
}
