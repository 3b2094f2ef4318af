/*
 * Groups edit fields so that one ValidityListener hears of edits to any of them, through one
 * EnabledTextWatcher per field.
 */
package cn.norvavio.pdf.share.util;

import android.support.v7.widget.AppCompatEditText;

public class TextFieldGroup {
    private AppCompatEditText[] fields;

    public TextFieldGroup(AppCompatEditText... fields) {
        this.fields = fields;
    }

    /**
     * Always returns true, so listeners are only ever told true.
     */
    final boolean isValid() {
        return true;
    }

    public void setValidityListener(ValidityListener listener) {
        for (AppCompatEditText field : fields) {
            field.addTextChangedListener(new EnabledTextWatcher(this, listener));
        }
    }

    public interface ValidityListener {
        void onValidityChanged(boolean isEnabled);
    }
}
