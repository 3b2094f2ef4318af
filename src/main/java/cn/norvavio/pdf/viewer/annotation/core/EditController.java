package cn.norvavio.pdf.viewer.annotation.core;

import android.content.Context;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFDocumentBase;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

/**
 * Records which annotation an edit changes and, on flush, tells the document that its page was
 * edited.
 */
public class EditController {
    private final Context context;
    private long recordId;
    private int recordPage = -1;

    public EditController(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void record(PDFAnnotation annotation) {
        if (annotation != null) {
            recordId = annotation.getId();
            recordPage = annotation.getPageNum();
        }
    }

    /** Id of the annotation recorded last, 0 before any. */
    public long getRecordId() {
        return recordId;
    }

    public void flush() {
        PDFDocumentBase document = DocumentSession.getInstance().getDocument();
        if (document != null && recordPage > 0) {
            document.onPageEdited(recordPage);
        }
    }
}
