package cn.norvavio.pdf.editor.shell.text;

import android.view.View;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;

import java.util.List;

/**
 * The check result dialog's OK: the missing fonts that may be had are downloaded.
 */
class MissingFirstNoteClickListener implements View.OnClickListener {
    private final TextEditorFragment fragment;
    private final List<PDFFont> fonts;

    MissingFirstNoteClickListener(TextEditorFragment fragment, List<PDFFont> fonts) {
        this.fragment = fragment;
        this.fonts = fonts;
    }

    @Override
    public void onClick(View v) {
        FontDownloadStarter.download(fonts);
    }
}
