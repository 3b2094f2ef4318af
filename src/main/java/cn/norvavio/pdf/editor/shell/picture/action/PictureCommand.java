/*
 * Base for undoable picture edits: the constructor snapshots the editor's object info and bounds,
 * and execute and undo first move the editor to the snapshot's page before calling the subclass's
 * apply or revert. After a successful apply, execute also records the picture's new bounds, which
 * getResultBounds returns as a copy.
 */
package cn.norvavio.pdf.editor.shell.picture.action;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;
import cn.norvavio.moffice.pdf.core.std.PictureObjectInfo;
import cn.norvavio.pdf.editor.shell.picture.undo.UndoableAction;

/**
 * Cover the abstract class of some methods refer to different type of instruction, and show
 * the common the operation of the different types of order
 */
public abstract class PictureCommand implements UndoableAction {
    private RectF resultBounds;

    protected PDFPictureEditor editor;
    private RectF bounds;
    private boolean valid;
    private PictureObjectInfo pageState;

    public PictureCommand(PDFPictureEditor editor) {
        this.editor = editor;
        pageState = editor.getObjectInfo();
        bounds = editor.getBounds();
        // syncPage reads pageState, so callers are expected to check isValid before execute or
        // undo.
        valid = pageState != null && bounds != null;
    }

    public boolean isValid() {
        return valid;
    }

    protected abstract boolean apply();

    protected abstract boolean revert();

    /**
     * Switches the editor to the page of the saved picture object.
     */
    private void syncPage() {
        int page = pageState.getPageIndex();
        PDFPage pdfPage = editor.getPage();
        // An invalid page compares as -1, so any saved index forces setPage; a saved page 4 with
        // current page 4 skips the switch.
        if (page != (pdfPage.isValid() ? pdfPage.getPageNumber() : -1)) {
            editor.setPage(page);
        }
    }

    @Override
    public final boolean undo() {
        syncPage();
        return revert();
    }

    public RectF getResultBounds() {
        return resultBounds != null ? new RectF(resultBounds) : null;
    }

    public PictureObjectInfo getObjectInfo() {
        return pageState;
    }

    @Override
    public final boolean execute() {
        syncPage();
        boolean result = apply();
        // Cleared first, so a failed apply or an editor that is no longer valid leaves
        // getResultBounds returning null instead of an old rect.
        resultBounds = null;
        if (result && editor.isValid()) {
            resultBounds = editor.getBounds();
        }
        return result;
    }

    public RectF getBounds() {
        return new RectF(bounds);
    }
}
