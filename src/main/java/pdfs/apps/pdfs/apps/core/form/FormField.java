package pdfs.apps.pdfs.apps.core.form;

import android.graphics.RectF;

/**
 * One form field (for example a signature field) on a page; its bounds are in display
 * coordinates.
 */
public class FormField {
    private final String name;
    private final RectF bounds;

    public FormField(String name, RectF bounds) {
        this.name = name;
        this.bounds = new RectF(bounds);
    }

    public String getName() {
        return name;
    }

    public RectF getBounds() {
        return new RectF(bounds);
    }

    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }
}
