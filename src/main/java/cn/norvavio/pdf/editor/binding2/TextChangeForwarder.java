/*
 * Adapts a data-binding text-change callback into a call on a shared handler, adding the fixed
 * position given at construction so one handler can tell which bound item's text changed.
 */
package cn.norvavio.pdf.editor.binding2;

import android.databinding.adapters.TextViewBindingAdapter;

public final class TextChangeForwarder implements TextViewBindingAdapter.OnTextChanged {
    final TextChangeHandler listener;
    final int position;

    public TextChangeForwarder(TextChangeHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        listener.onTextChange(position, text, start, before, count);
    }

    public interface TextChangeHandler {

        void onTextChange(int position, CharSequence text, int start, int before, int count);
    }
}
