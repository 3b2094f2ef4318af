package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

/**
 * The format button: shown, the font panel takes the keyboard's place and stays while the
 * keyboard is hidden; hidden, the keyboard comes back.
 */
class EditSessionObserver implements Observer<Boolean> {
    private final TextEditorFragment fragment;

    EditSessionObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean visible) {
        if (fragment.fontVM == null || visible == null) {
            return;
        }
        fragment.fontVM.panelLocked.set(visible);
        if (visible) {
            fragment.hideKeyboard();
            fragment.unregisterLayoutListener();
        } else {
            fragment.showKeyboard();
        }
    }
}
