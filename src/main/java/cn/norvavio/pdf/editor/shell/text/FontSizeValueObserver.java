package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

/**
 * A size picked in the panel goes to the text box being edited.
 */
class FontSizeValueObserver implements Observer<Integer> {
    private final TextEditorFragment fragment;

    FontSizeValueObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer size) {
        if (size != null && fragment.currentTextObject != null
                && fragment.currentTextObject.getFontSize() != size) {
            fragment.currentTextObject.setFontSize(size);
        }
    }
}
