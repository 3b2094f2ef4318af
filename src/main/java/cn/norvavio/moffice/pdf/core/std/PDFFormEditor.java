package cn.norvavio.moffice.pdf.core.std;

/**
 * Holds the document handle; PDFDocument gives it the same handle as its RalvaLor.
 */
public class PDFFormEditor {
    private long nativeForm;

    public PDFFormEditor(long nativeForm) {
        this.nativeForm = nativeForm;
    }
}
