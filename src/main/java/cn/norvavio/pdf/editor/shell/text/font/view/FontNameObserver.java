/*
 * Reloads the view model's fonts with refreshFonts(true) each time the font directory changes to a
 * non-null value.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.arch.lifecycle.Observer;

class FontNameObserver implements Observer<String> {
    final FontFragment fragment;

    FontNameObserver(FontFragment fontFragment) {
        fragment = fontFragment;
    }

    @Override
    public void onChanged(String fontDir) {
        if (fontDir != null) {
            fragment.viewModel.refreshFonts(true);
        }
    }
}
