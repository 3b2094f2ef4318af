/*
 * Data-binding after-text-changed hook that carries a fixed position: every edit calls the
 * callback with that position and the edited text, so one callback can tell the fields of many
 * rows apart.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;

public final class TextChangedListener implements TextViewBindingAdapter.AfterTextChanged {

    public interface TextChangeCallback {
        void onTextChanged(int position, Editable t);
    }

    final TextChangeCallback        callback;
    final int                       position;

    public TextChangedListener(TextChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void afterTextChanged(Editable t) {
        callback.onTextChanged(position, t);
    }
}
