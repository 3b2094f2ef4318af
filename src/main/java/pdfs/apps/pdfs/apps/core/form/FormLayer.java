package pdfs.apps.pdfs.apps.core.form;

import java.util.ArrayList;
import java.util.List;

import pdfs.apps.pdfs.apps.common.page.PageObject;

/**
 * The form fields of one page. hitTest takes display coordinates.
 */
public class FormLayer extends PageObject {
    private final List<FormField> fields = new ArrayList<>();

    public FormLayer(int pageIndex) {
        super(pageIndex);
    }

    public synchronized void addField(FormField field) {
        fields.add(field);
    }

    public synchronized List<FormField> getFields() {
        return new ArrayList<>(fields);
    }

    /**
     * The topmost (last added) field containing the point, or null.
     */
    public synchronized FormField hitTest(float x, float y) {
        for (int i = fields.size() - 1; i >= 0; i--) {
            FormField field = fields.get(i);
            if (field.contains(x, y)) {
                return field;
            }
        }
        return null;
    }
}
