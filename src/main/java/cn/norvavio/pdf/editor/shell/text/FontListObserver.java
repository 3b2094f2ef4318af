/*
 * Passes a non-empty font list from FontVM to TextEditorFragment.showFontCheckResult, but only
 * while the fragment's previewEnabled flag is unset or true.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;

import java.util.List;

class FontListObserver implements Observer<List<PDFFont>> {
    private final TextEditorFragment fragment;

    FontListObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<PDFFont> fonts) {
        // A null previewEnabled counts as enabled. Only an explicit false, as set in
        // onLayoutTeardown, suppresses the result dialog.
        if (fonts != null && !fonts.isEmpty() && (fragment.fontVM.previewEnabled.getValue() == null || fragment.fontVM.previewEnabled.getValue())) {
            fragment.showFontCheckResult(fonts);
        }
    }
}
