/*
 * Binds the native editing engine to one handle and forwards touch, key, caret, focus, selection,
 * font, colour and undo requests to it. The constructor registers the handle with native code at
 * once, and unregister, which PDFDocument.close calls, is the matching step. Calls either use the
 * stored handle or take a page or writer handle from the caller. The quad helpers turn a native
 * rectangle into four screen corners by applying the native focus matrix first and then the page
 * display matrix.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

import java.util.ArrayList;

@SuppressWarnings("UnusedDeclaration")
public class RalvaLor {
    private long nativeEditor;

    public RalvaLor(long nativeEditor) {
        this.nativeEditor = nativeEditor;
        register();
    }

    private void register() {
        native_register(nativeEditor);
    }

    private native boolean native_register(long editor);

    private native boolean native_unregister(long editor);

    /**
     * touchUp is sent only if touchDown returned true, because && stops at a false first result;
     * the result is true only when both succeed.
     */
    public boolean onTouch(PDFPage page, float x, float y) {
        return touchDown(page, x, y) && touchUp(page, x, y);
    }

    public boolean touchDown(PDFPage page, float x, float y) {
        return native_onTouchDown(nativeEditor, page.getHandle(), x, y);
    }

    private native boolean native_onTouchDown(long editor, long page, float x, float y);

    public boolean touchUp(PDFPage page, float x, float y) {
        return native_onTouchUp(nativeEditor, page.getHandle(), x, y);
    }

    private native boolean native_onTouchUp(long editor, long page, float x, float y);

    private native String native_getFontStyle(long writer);

    private native boolean native_setFontStyle(long writer, String fontName);

    private native int native_getImageCount(long page);

    private native int native_getTypeByFocus(long editor, long page);

    private native boolean native_getCaretInfo(long page, RectF caretRect);

    private native boolean native_getWordRect(long page, int wordIndex, RectF wordRect);

    public int getFocusType(PDFPage page) {
        return native_getTypeByFocus(nativeEditor, page.getHandle());
    }

    public boolean clearEditorFocus() {
        return native_killEditorFocus(nativeEditor);
    }

    private native boolean native_killEditorFocus(long editor);

    public boolean clearFormFocus() {
        return native_killFormFocus(nativeEditor);
    }

    private native boolean native_killFormFocus(long editor);

    public int getTextEditorCount(long page) {
        return native_getTextEditorCount(page);
    }

    private native int native_getTextEditorCount(long page);

    public int getTextColor(long page) {
        return native_getTextColor(page);
    }

    private native int native_getTextColor(long page);

    public boolean setTextColor(long page, int color) {
        return native_setTextColor(page, color);
    }

    public float getFontSize(long writer) {
        return native_getFontSize(writer);
    }

    public boolean setFontSize(long writer, float fontSize) {
        return native_setFontSize(writer, fontSize);
    }

    public String getFontStyle(long writer) {
        return native_getFontStyle(writer);
    }

    public int getImageCount(long page) {
        return native_getImageCount(page);
    }

    /**
     * Matches the register call in the constructor; PDFDocument.close calls it before closing the
     * native document.
     */
    public void unregister() {
        native_unregister(nativeEditor);
    }

    private native float native_getFontSize(long writer);

    private native boolean native_setFontSize(long writer, float fontSize);

    private native boolean native_setTextColor(long page, int color);

    /**
     * Uses the annotation's own page handle and annotation handle rather than nativeEditor.
     */
    public boolean onTouchAnnotation(PDFAnnotation annot) {
        return native_onTouchOnAnnotation(annot.getPage().getHandle(), annot.getHandle());
    }

    private native boolean native_onTouchOnAnnotation(long page, long annot);

    /**
     * Returns null when the native focus rect comes back all zeros, and fetches the focus matrix
     * only after that check passes.
     */
    public float[] getFocusQuad(PDFPage page) {
        long nativePage = page.getHandle();
        RectF focusRectF = new RectF();
        native_getFocusRect(nativePage, focusRectF);
        if (!isValidRect(focusRectF)) {
            return null;
        }
        float[] matrix = new float[9];
        native_getFocusMatrix(nativePage, matrix);
        return toQuad(page, focusRectF, matrix);
    }

    /**
     * Unlike getFocusQuad it never returns null, since an all-zero caret rect still yields a quad.
     * The right edge grows by 1 in native units so a zero-width caret maps to a quad with some
     * width.
     */
    public float[] getCaretQuad(PDFPage page) {
        RectF caretRect = new RectF();
        float[] matrix = new float[9];
        native_getFocusMatrix(page.getHandle(), matrix);
        native_getCaretInfo(page.getHandle(), caretRect);
        caretRect.right += 1.0F;
        return toQuad(page, caretRect, matrix);
    }

    /**
     * Corners come out as top-left, top-right, bottom-right, bottom-left, as eight floats in x,y
     * pairs, each passed through mapPoint.
     */
    private float[] toQuad(PDFPage page, RectF focusRectF, float[] matrix) {
        float[] p0 = mapPoint(page, matrix, focusRectF.left, focusRectF.top);
        float[] p1 = mapPoint(page, matrix, focusRectF.right, focusRectF.top);
        float[] p2 = mapPoint(page, matrix, focusRectF.right, focusRectF.bottom);
        float[] p3 = mapPoint(page, matrix, focusRectF.left, focusRectF.bottom);

        return new float[]{
                p0[0], p0[1],
                p1[0], p1[1],
                p2[0], p2[1],
                p3[0], p3[1]};
    }

    /**
     * Rejects null and a rect whose four edges are all zero; any nonzero edge passes, even with
     * zero width or height.
     */
    private boolean isValidRect(RectF focusRectF) {
        return focusRectF != null &&
                (focusRectF.left != 0f ||
                        focusRectF.right != 0f ||
                        focusRectF.top != 0f ||
                        focusRectF.bottom != 0f);
    }

    /**
     * Applies the 9-float native matrix as an affine map: x contributes (m0, m1), y contributes
     * (m3, m4), and (m6, m7) is added, while m2, m5 and m8 are ignored. Example: {1,0,0, 0,-1,0,
     * 0,792,1} maps (100, 700) to (100, 92) before the display matrix is applied.
     */
    private float[] mapPoint(PDFPage page, float[] matrix, float x, float y) {
        float[] xy = new float[2];
        xy[0] = matrix[0] * x + matrix[3] * y + matrix[6];
        xy[1] = matrix[1] * x + matrix[4] * y + matrix[7];

        // mapPoints overwrites the array in place, so xy holds display coordinates on return.
        page.getDisplayMatrix().mapPoints(xy);
        return xy;
    }

    /**
     * docRect is in display coordinates; the page's inverse matrix maps it back into a new rect
     * for the native side, and docRect itself is not changed.
     */
    public boolean setFocusWriterRect(PDFPage page, RectF docRect) {
        RectF rect = new RectF();
        page.getInverseMatrix().mapRect(rect, docRect);
        return native_setFocusWriterRect(page.getHandle(), rect);
    }

    private native boolean native_setFocusWriterRect(long page, RectF rect);

    /**
     * Uses a throwaway rect; a caller who also needs the unmapped native rect calls
     * computeTextEditorQuad with its own.
     */
    public float[] getTextEditorQuad(PDFPage page, int index) {
        return computeTextEditorQuad(page, index, new RectF());
    }

    /**
     * Returns null for an all-zero word rect, and fetches the focus matrix only after that check.
     */
    public float[] getWordQuad(PDFPage page, int wordIndex) {
        RectF rect = new RectF();
        float[] matrix = new float[9];
        native_getWordRect(page.getHandle(), wordIndex, rect);
        if (!isValidRect(rect)) {
            return null;
        }
        native_getFocusMatrix(page.getHandle(), matrix);
        return toQuad(page, rect, matrix);
    }

    /**
     * Maps through the display matrix only, not the focus matrix. mapRect leaves the bounding box
     * of the mapped corners, so a rotated display gives the enclosing axis-aligned box. The native
     * boolean is ignored, so a failed lookup still returns a mapped rect.
     */
    public RectF getImageRect(PDFPage page, int imageIndex) {
        RectF imageRect = new RectF();
        native_getImageRect(page.getHandle(), imageIndex, imageRect);
        page.getDisplayMatrix().mapRect(imageRect);
        return imageRect;
    }

    public boolean setFontStyle(long writer, String name) {
        return native_setFontStyle(writer, name);
    }

    private native int native_getFocusCharCount(long page);

    private native boolean native_setCaretIndex(long editor, int index);

    public boolean setSelection(long page, int start, int end) {
        return native_setSelection(page, start, end);
    }

    public boolean hasText(long page, float x, float y) {
        return native_hasText(page, x, y);
    }

    private native boolean native_setSelection(long page, int start, int end);

    private native boolean native_hasText(long page, float x, float y);

    private native boolean native_undo();

    public int getFocusCharCount(long page) {
        return native_getFocusCharCount(page);
    }

    private native ArrayList<String> native_checkTextFonts(long textEditor);

    private native ArrayList<String> native_checkFonts(long nativeEditor);

    /**
     * The undo, redo, can-undo, can-redo and clear-stack natives take no handle, unlike most calls
     * here.
     */
    public boolean canUndo() {
        return native_canUndo();
    }

    private native boolean native_canUndo();

    private native boolean native_redo();

    private native boolean native_canRedo();

    private native boolean native_clearStacks();

    public void clearStacks() {
        native_clearStacks();
    }

    public int getCaretIndex(PDFPage page) {
        return native_getCaretIndex(page.getHandle());
    }

    public ArrayList<String> checkTextFonts(long editor) {
        return native_checkTextFonts(editor);
    }

    private native boolean native_getFocusRect(long handle, RectF rect);

    private native boolean native_getFocusMatrix(long page, float[] matrix);

    private native boolean native_getTextEditorRect(long page, int index, RectF textRect, float[] matrix);

    private native int native_getCaretIndex(long page);

    /**
     * Takes a caller-supplied handle, not nativeEditor.
     */
    public void delete(long editor) {
        native_delete(editor);
    }

    private native boolean native_delete(long editor);

    /**
     * Sends nativeEditor together with the given page; the boolean is passed on as the native
     * changeContent argument.
     */
    public boolean saveText(long page, boolean isNeed) {
        return native_saveText(nativeEditor, page, isNeed);
    }

    private native boolean native_loadFontsFromDir(String resDir);

    private native boolean native_saveText(long textEditor, long page, boolean changeContent);

    /**
     * Reached through PDFDocument.saveWriter, which first checks that an editor exists.
     */
    public boolean saveWriter(long page, boolean saveStatus) {
        return native_saveWriter(nativeEditor, page, saveStatus);
    }

    private native boolean native_setDocStatus(long editor, int status);

    private native boolean native_saveWriter(long editor, long page, boolean saveStatus);

    private native String native_getTextByRange(long editor, int startIndex, int endIndex);

    private native int native_getCharIndexAtPos(long page, float x, float y);

    private native boolean native_getImageRect(long page, int index, RectF imageRect);

    /**
     * Always sends flag 0 with the character code.
     */
    public boolean onKeyDown(long page, int chCode) {
        return native_onKeyDown(nativeEditor, page, chCode, 0);
    }

    public boolean canRedo() {
        return native_canRedo();
    }

    private native boolean native_onKeyDown(long writer, long page, int chCode, int flag);

    public boolean getWordIndex(PDFPage page, float x, float y, int[] outIndex) {
        return native_getWordIndex(page.getHandle(), x, y, outIndex);
    }

    private native boolean native_getWordIndex(long page, float x, float y, int[] outIndex);

    public String getTextByRange(long editor, int startIndex, int endIndex) {
        return native_getTextByRange(editor, startIndex, endIndex);
    }

    /**
     * PDFDocument.hasUnsupportedText treats a non-empty result as text it cannot write with.
     */
    public ArrayList<String> checkFonts() {
        return native_checkFonts(nativeEditor);
    }

    /**
     * The native boolean result of redo and undo is discarded, so callers check canRedo or canUndo
     * first if they need to know.
     */
    public void redo() {
        native_redo();
    }

    public void undo() {
        native_undo();
    }

    public int getCharIndexAtPos(long page, float x, float y) {
        return native_getCharIndexAtPos(page, x, y);
    }

    public boolean setCaretIndex(PDFPage page, int caretIndex) {
        return native_setCaretIndex(page.getHandle(), caretIndex);
    }

    public void loadFontsFromDir(String sharedResDir) {
        native_loadFontsFromDir(sharedResDir);
    }

    public void onChars(long page, String convert) {
        native_onChars(nativeEditor, page, convert);
    }

    /**
     * Reached through PDFDocument.setEditStatus.
     */
    public boolean setDocStatus(int status) {
        return native_setDocStatus(nativeEditor, status);
    }

    private native boolean native_onChars(long editor, long page, String str);

    /**
     * Fills textRect in place with the native rect, so the caller also gets the unmapped rect
     * back; unlike getWordQuad, there is no all-zero check here.
     */
    public float[] computeTextEditorQuad(PDFPage page, int index, RectF textRect) {
        float[] matrix = new float[9];
        native_getTextEditorRect(page.getHandle(), index, textRect, matrix);
        return toQuad(page, textRect, matrix);
    }

    public enum FocusType {
        KSPPDF_Focus_None,
        KSPPDF_Focus_Text,
        KSPPDF_Focus_Image,
        KSPPDF_Focus_Path,
        KSPPDF_Focus_Widget,
        KSPPDF_Focus_Freetext,
        KSPPDF_Focus_Freetext_Callout,
        KSPPDF_Focus_Freetext_Typewriter,
    }
}
