package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

/**
 * The line spacing shown follows the text box; the box is drawn again.
 */
class FontStyleIndexObserver implements Observer<Integer> {
    private final TextEditorFragment fragment;

    FontStyleIndexObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer lineSpacing) {
        if (lineSpacing != null && fragment.currentTextObject != null) {
            fragment.currentTextObject.redraw();
        }
    }
}
