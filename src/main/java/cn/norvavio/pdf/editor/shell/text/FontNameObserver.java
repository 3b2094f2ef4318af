package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;
import android.text.TextUtils;

/**
 * A font picked in the panel goes to the text box being edited.
 */
class FontNameObserver implements Observer<String> {
    private final TextEditorFragment fragment;

    FontNameObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String name) {
        if (!TextUtils.isEmpty(name) && fragment.currentTextObject != null
                && !name.equals(fragment.currentTextObject.getFontName())) {
            fragment.currentTextObject.setFontName(name);
        }
    }
}
