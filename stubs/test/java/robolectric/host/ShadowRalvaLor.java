/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.std.RalvaLor (text and typewriter editing). The work is done by
 * PdfText with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.RalvaLor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(RalvaLor.class)
public class ShadowRalvaLor {

    @Implementation
    protected boolean native_register(long editor) {
        return true;
    }

    @Implementation
    protected boolean native_unregister(long editor) {
        return true;
    }

    @Implementation
    protected boolean native_onTouchDown(long editor, long page, float x, float y) {
        return PdfText.touchDown(editor, page, x, y);
    }

    @Implementation
    protected boolean native_onTouchUp(long editor, long page, float x, float y) {
        return PdfText.touchUp(editor, page, x, y);
    }

    @Implementation
    protected String native_getFontStyle(long writer) {
        return PdfText.getFontStyle(writer);
    }

    @Implementation
    protected boolean native_setFontStyle(long writer, String fontName) {
        return PdfText.setFontStyle(writer, fontName);
    }

    @Implementation
    protected int native_getImageCount(long page) {
        return PdfPictures.count(page);
    }

    @Implementation
    protected boolean native_getImageRect(long page, int index, RectF imageRect) {
        return PdfPictures.rectAt(page, index, imageRect);
    }

    @Implementation
    protected int native_getTypeByFocus(long editor, long page) {
        return PdfText.focusType(editor, page);
    }

    @Implementation
    protected boolean native_getCaretInfo(long page, RectF caretRect) {
        return PdfText.caretRect(page, caretRect);
    }

    @Implementation
    protected boolean native_getWordRect(long page, int wordIndex, RectF wordRect) {
        return PdfText.wordRect(page, wordIndex, wordRect);
    }

    @Implementation
    protected boolean native_getWordIndex(long page, float x, float y, int[] outIndex) {
        return PdfText.wordIndex(page, x, y, outIndex);
    }

    @Implementation
    protected boolean native_killEditorFocus(long editor) {
        return PdfText.killFocus(editor);
    }

    /** Forms are not edited by the stand-in: there is never a form focus to end. */
    @Implementation
    protected boolean native_killFormFocus(long editor) {
        return true;
    }

    @Implementation
    protected int native_getTextEditorCount(long page) {
        return PdfText.lineCount(page);
    }

    @Implementation
    protected boolean native_getTextEditorRect(long page, int index, RectF textRect, float[] matrix) {
        return PdfText.lineRect(page, index, textRect, matrix);
    }

    @Implementation
    protected int native_getTextColor(long page) {
        return PdfText.getTextColor(page);
    }

    @Implementation
    protected boolean native_setTextColor(long page, int color) {
        return PdfText.setTextColor(page, color);
    }

    @Implementation
    protected float native_getFontSize(long writer) {
        return PdfText.getFontSize(writer);
    }

    @Implementation
    protected boolean native_setFontSize(long writer, float fontSize) {
        return PdfText.setFontSize(writer, fontSize);
    }

    @Implementation
    protected boolean native_onTouchOnAnnotation(long page, long annot) {
        return PdfText.touchAnnotation(page, annot);
    }

    @Implementation
    protected boolean native_setFocusWriterRect(long page, RectF rect) {
        return PdfText.setFocusRect(page, rect);
    }

    @Implementation
    protected int native_getFocusCharCount(long page) {
        return PdfText.charCount(page);
    }

    @Implementation
    protected boolean native_setCaretIndex(long editor, int index) {
        return PdfText.setCaretIndex(editor, index);
    }

    @Implementation
    protected int native_getCaretIndex(long page) {
        return PdfText.caretIndex(page);
    }

    @Implementation
    protected boolean native_setSelection(long page, int start, int end) {
        return PdfText.setSelection(page, start, end);
    }

    @Implementation
    protected boolean native_hasText(long page, float x, float y) {
        return PdfText.hasText(page, x, y);
    }

    @Implementation
    protected boolean native_undo() {
        return PdfText.undo();
    }

    @Implementation
    protected boolean native_redo() {
        return PdfText.redo();
    }

    @Implementation
    protected boolean native_canUndo() {
        return PdfText.canUndo();
    }

    @Implementation
    protected boolean native_canRedo() {
        return PdfText.canRedo();
    }

    @Implementation
    protected boolean native_clearStacks() {
        return PdfText.clearStacks();
    }

    /** Every font the text needs is at hand (text is drawn in Helvetica): nothing is missing. */
    @Implementation
    protected ArrayList<String> native_checkTextFonts(long textEditor) {
        return new ArrayList<>();
    }

    @Implementation
    protected ArrayList<String> native_checkFonts(long nativeEditor) {
        return new ArrayList<>();
    }

    @Implementation
    protected boolean native_getFocusRect(long handle, RectF rect) {
        return PdfText.focusRect(handle, rect);
    }

    @Implementation
    protected boolean native_getFocusMatrix(long page, float[] matrix) {
        PdfText.identity(matrix);
        return true;
    }

    @Implementation
    protected boolean native_delete(long editor) {
        return PdfText.delete(editor);
    }

    @Implementation
    protected boolean native_loadFontsFromDir(String resDir) {
        return PdfText.loadFonts(resDir);
    }

    @Implementation
    protected boolean native_saveText(long textEditor, long page, boolean changeContent) {
        return PdfText.save(textEditor, page);
    }

    @Implementation
    protected boolean native_setDocStatus(long editor, int status) {
        return PdfText.setDocStatus(editor, status);
    }

    /** Without saveStatus the edit also ends. */
    @Implementation
    protected boolean native_saveWriter(long editor, long page, boolean saveStatus) {
        boolean saved = PdfText.save(editor, page);
        if (!saveStatus) {
            PdfText.killFocus(page);
        }
        return saved;
    }

    @Implementation
    protected String native_getTextByRange(long editor, int startIndex, int endIndex) {
        return PdfText.textByRange(editor, startIndex, endIndex);
    }

    @Implementation
    protected int native_getCharIndexAtPos(long page, float x, float y) {
        return PdfText.charIndexAt(page, x, y);
    }

    @Implementation
    protected boolean native_onKeyDown(long writer, long page, int chCode, int flag) {
        return PdfText.onKeyDown(writer, page, chCode);
    }

    @Implementation
    protected boolean native_onChars(long editor, long page, String str) {
        return PdfText.onChars(editor, page, str);
    }
}
