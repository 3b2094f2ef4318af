/*
 * Makes the named font the selection and moves it to the top, rebinding only the font rows; a null
 * name just clears every flag.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.arch.lifecycle.Observer;

class FontSelectionObserver implements Observer<String> {
    final FontFragment fragment;

    FontSelectionObserver(FontFragment fontFragment) {
        fragment = fontFragment;
    }

    @Override
    public void onChanged(String name) {
        fragment.selectFont(name, true);
    }
}
