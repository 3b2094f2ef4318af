package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;

import java.util.List;

/**
 * Fonts of the text box can be downloaded: the dismissable download tip offers them.
 */
class FontDownloadBarObserver implements Observer<List<PDFFont>> {
    private final TextEditorFragment fragment;

    FontDownloadBarObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<PDFFont> fonts) {
        if (fonts != null && !fonts.isEmpty()) {
            fragment.showFontDownloadBar(fonts);
        }
    }
}
