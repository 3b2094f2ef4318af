package cn.norvavio.moffice.pdf.core.annot;

/**
 * Undo and redo of the document's text editing (typewriter and page text), kept by the engine's
 * editor.
 */
public class EditHistory {
    private final PDFDocumentBase document;

    EditHistory(PDFDocumentBase document) {
        this.document = document;
    }

    /** True while an annotation's or the page's text is open for editing. */
    public boolean isEditing() {
        return document.isOpened() && (document.getFocusedAnnotation() != 0L
                || PDFAnnotation.getEditorFocus(document.getNativeHandle()) != 0L);
    }

    private boolean canUndo() {
        return document.isOpened() && document.canUndoEdit();
    }

    private boolean canRedo() {
        return document.isOpened() && document.canRedoEdit();
    }

    public void undo() {
        if (canUndo()) {
            document.undoEdit();
        }
    }

    public void redo() {
        if (canRedo()) {
            document.redoEdit();
        }
    }
}
