package cn.norvavio.pdf.editor.shell.text;

import android.view.View;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;

import java.util.List;

/**
 * The download tip's "get" button: the offered fonts that may be had are downloaded.
 */
class FontClickListener implements View.OnClickListener {
    private final TextEditorFragment fragment;
    private final List<PDFFont> fonts;

    FontClickListener(TextEditorFragment fragment, List<PDFFont> fonts) {
        this.fragment = fragment;
        this.fonts = fonts;
    }

    @Override
    public void onClick(View v) {
        FontDownloadStarter.download(fonts);
    }
}
