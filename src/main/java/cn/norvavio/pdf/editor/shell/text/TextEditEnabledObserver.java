/*
 * Turns a Boolean into keyboard calls on the fragment; null is ignored, so neither call runs.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

/**
 * Typing on: the keyboard comes up; off: it goes down.
 */
class TextEditEnabledObserver implements Observer<Boolean> {
    private final TextEditorFragment fragment;

    TextEditEnabledObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean enabled) {
        // Comparing with Boolean.TRUE keeps a null value from being unboxed.
        if (Boolean.TRUE.equals(enabled)) {
            fragment.showKeyboard();
        } else if (enabled != null) {
            fragment.hideKeyboard();
        }
    }
}
