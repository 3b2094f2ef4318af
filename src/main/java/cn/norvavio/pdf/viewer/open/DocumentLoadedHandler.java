package cn.norvavio.pdf.viewer.open;

import android.content.Context;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.core.history.ReadingHistory;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * Hands a freshly opened document to the reader's render view, at the position it was last read.
 */
class DocumentLoadedHandler {
    final BasePDFReader reader;
    final Context context;

    DocumentLoadedHandler(BasePDFReader reader) {
        this.reader = reader;
        this.context = reader;
    }

    void onDocumentLoaded(PDFDocument document) {
        PDFRenderView view = reader.getPresenter().getRenderView();
        if (view != null) {
            view.setDocument(document, ReadingHistory.get(DocumentSession.getInstance().getSourcePath()));
        }
    }
}
