/*
 * Copies each non-null font list into the adapter, switches the header to loaded mode, then
 * reapplies the editor's current font as the selection and rebinds every item.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.arch.lifecycle.Observer;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;

import java.util.List;

class FontListObserver implements Observer<List<PDFFont>> {
    final FontFragment fragment;

    FontListObserver(FontFragment fontFragment) {
        fragment = fontFragment;
    }

    @Override
    public void onChanged(List<PDFFont> fonts) {
        if (fonts != null) {
            fragment.adapter.setLoadedMode();
            fragment.adapter.getFonts().clear();
            fragment.adapter.getFonts().addAll(fonts);
            fragment.selectFont(fragment.getSelectedFontName(), false);
        }
    }
}
