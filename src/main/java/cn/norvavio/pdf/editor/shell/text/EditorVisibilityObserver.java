/*
 * True shows the keyboard, false closes the editor panel, and null does nothing.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

/**
 * Shows the keyboard for typing, or closes the editor panel.
 */
class EditorVisibilityObserver implements Observer<Boolean> {
    private final TextEditorFragment fragment;

    EditorVisibilityObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean visible) {
        // Comparing with Boolean.TRUE keeps a null value from being unboxed.
        if (Boolean.TRUE.equals(visible)) {
            fragment.showKeyboard();
        } else if (visible != null) {
            fragment.hideEditorPanel();
        }
    }
}
