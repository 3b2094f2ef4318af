/*
 * Wraps the PDFPictureEditor of one picture and turns each edit into a PictureCommand kept by an
 * UndoManager. The editor comes from bindPage (hit-testing a page point) or capturePage (inserting
 * a new picture), and detach or reset clears it. Most edits go through execute, which applies the
 * command and records it in one step. Insert and replace are applied first and then only recorded.
 * setCallback has to be called before any edit, because every path that records dereferences the
 * undo manager.
 */
package cn.norvavio.pdf.editor.shell.picture;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;
import cn.norvavio.moffice.pdf.core.std.PictureObjectInfo;
import cn.norvavio.pdf.editor.shell.picture.action.FlipCommand;
import cn.norvavio.pdf.editor.shell.picture.action.RotateCommand;
import cn.norvavio.pdf.editor.shell.picture.action.InsertCommand;
import cn.norvavio.pdf.editor.shell.picture.action.PictureCommand;
import cn.norvavio.pdf.editor.shell.picture.action.ResizeCommand;
import cn.norvavio.pdf.editor.shell.picture.action.AlphaCommand;
import cn.norvavio.pdf.editor.shell.picture.action.ReplaceCommand;
import cn.norvavio.pdf.editor.shell.picture.action.LayerCommand;
import cn.norvavio.pdf.editor.shell.picture.action.DeleteCommand;
import cn.norvavio.pdf.editor.shell.picture.undo.UndoManager;

public class PictureEditorController {
    private UndoManager callback;
    private PDFPictureEditor editor;
    /**
     * Alpha saved by changeAlpha when closing is true; it becomes the start value of a later
     * remembered AlphaCommand.
     */
    private float savedAlpha;

    public void setCallback(UndoManager callback) {
        this.callback = callback;
    }

    public void reset() {
        callback = null;
        editor = null;
    }

    public float getAlpha() {
        return editor != null ? editor.getAlpha() : .0f;
    }

    public RectF getBounds() {
        return editor.getBounds();
    }

    public int getRotation() {
        return editor.getRotation();
    }

    public PDFPage getPage() {
        return editor != null ? editor.getPage() : null;
    }

    public boolean delete() {
        return execute(new DeleteCommand(editor));
    }

    public void flipHorizontal() {
        if (editor == null) {
            return;
        }

        execute(new FlipCommand(editor, true));
    }

    public void flipVertical() {
        if (editor == null) {
            return;
        }

        execute(new FlipCommand(editor, false));
    }

    public boolean sendToBack() {
        if (editor == null) {
            return false;
        }

        return execute(new LayerCommand(editor, true));
    }

    public boolean bringToFront() {
        if (editor == null) {
            return false;
        }

        return execute(new LayerCommand(editor, false));
    }

    /**
     * The object info is read before replace so that the ReplaceCommand holds the previous
     * picture; swapping these two lines would record the new state as the old one.
     */
    public void updateBitmap(Bitmap bitmap, RectF bounds) {
        if (editor == null) {
            return;
        }

        PictureObjectInfo info = editor.getObjectInfo();
        editor.replace(bitmap, bounds);

        ReplaceCommand command = new ReplaceCommand(editor, info);
        // record rather than executeAndRecord, because the replacement has already been applied on
        // the line above.
        callback.record(command);
    }

    public boolean rotateBy(int rotation) {
        return execute(new RotateCommand(editor, rotation));
    }

    /**
     * With closing true, only the current alpha is stored. A later call with remember adds one
     * undo step from that stored value to endValue, for example 0.8 to 0.5. Calls without remember
     * set the alpha directly and leave no undo entry, so many such updates still undo as a single
     * step.
     */
    public void changeAlpha(boolean closing, float endValue, boolean remember) {
        if (editor == null) {
            return;
        }

        if (closing) {
            savedAlpha = editor.getAlpha();
        } else {
            if (remember) {
                execute(new AlphaCommand(editor, savedAlpha, endValue));
            } else {
                editor.setAlpha(endValue);
            }
        }
    }

    public boolean commitBounds(RectF bounds) {
        if (editor == null) {
            return false;
        }

        return execute(new ResizeCommand(editor, bounds));
    }

    /**
     * editor takes whatever insert returns, so a failed insert leaves it null and returns false
     * without recording anything.
     */
    public boolean capturePage(PDFPage page, Bitmap bitmap, RectF rect) {
        editor = PDFPictureEditor.insert(page, bitmap, rect);
        if (editor != null) {
            InsertCommand command = new InsertCommand(editor);
            callback.record(command);
            return true;
        }
        return false;
    }

    public void detach() {
        editor = null;
    }

    /**
     * point holds x at index 0 and y at index 1. The null checks in the other methods treat a null
     * result from findAt as no picture.
     */
    public void bindPage(PDFPage page, float[] point) {
        editor = PDFPictureEditor.findAt(page, point[0], point[1]);
    }

    /**
     * Short-circuits: an invalid command never reaches the undo manager, and the call returns
     * false.
     */
    private boolean execute(PictureCommand command) {
        return command.isValid() && callback.executeAndRecord(command);
    }
}
