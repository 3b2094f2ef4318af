package cn.norvavio.moffice.pdf.core.std;

import cn.norvavio.moffice.pdf.core.annot.PDFDocumentBase;

/**
 * A run of page text editing: starting it gives the engine a fresh undo history.
 */
public class EditSession {
    private final RalvaLor editor;

    EditSession(RalvaLor editor) {
        this.editor = editor;
    }

    public void start() {
        if (editor != null) {
            editor.clearStacks();
            editor.setDocStatus(PDFDocumentBase.STATUS_EDITING_TEXT);
        }
    }
}
