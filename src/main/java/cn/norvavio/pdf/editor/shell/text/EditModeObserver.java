package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

/**
 * An undo or redo was done: the panels show the text box's style again.
 */
class EditModeObserver implements Observer<Boolean> {
    private final TextEditorFragment fragment;

    EditModeObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean undo) {
        fragment.syncWithCurrentText();
    }
}
