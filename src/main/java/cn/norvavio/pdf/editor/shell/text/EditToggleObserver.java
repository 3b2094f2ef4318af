package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

/**
 * Search was opened: the editor panel and keyboard go away.
 */
class EditToggleObserver implements Observer<Boolean> {
    private final TextEditorFragment fragment;

    EditToggleObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean opened) {
        if (opened != null) {
            fragment.hideEditorPanel();
        }
    }
}
