package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

/**
 * The text was changed: the panels follow the text box's style.
 */
class EditCompleteObserver implements Observer<Boolean> {
    private final TextEditorFragment fragment;

    EditCompleteObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean edited) {
        fragment.syncWithCurrentText();
    }
}
