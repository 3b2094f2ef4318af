/*
 * Feeds soft-keyboard input into a TextEditor: the typewriter annotation tool when it is the
 * current annotation tool, otherwise the render view's TEXT_EDITOR layer. Every text change goes
 * through applyEdit, which deletes, replaces or sets composing text, reports the composing region,
 * then posts one flush. The composing region is tracked here across calls and is dropped by
 * commitText, sendKeyEvent and finishComposingText. The committedText flag is set by commitText
 * and cleared at each batch boundary; it decides whether empty composing text also erases a
 * character.
 */
package cn.norvavio.pdf.viewer.reader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import cn.norvavio.pdf.share.util.KeyEventUtil;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.typewriter.TypewriterAnnotationController;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;
import cn.norvavio.pdf.viewer.reader.layer.RenderLayer;

public class PdfTextInputConnection implements InputConnection {
    private PDFRenderView renderView;
    private ComposingRegion composingRegion;
    private boolean committedText;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this connection, so
     * flushes run on that thread.
     */
    private Handler handler = new MessageHandler();

    /**
     * Static, so it holds no reference to the connection; the editor to flush travels in the
     * message's obj field.
     */
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            TextEditor textEditor = (TextEditor) msg.obj;
            textEditor.flush();
        }
    }

    /**
     * Character indices into the editor's buffer; end moves after each replacement so the span
     * covers the text just written.
     */
    private class ComposingRegion {
        public int start;
        public int end;

        ComposingRegion(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public PdfTextInputConnection(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    /**
     * Deletions run first, before and then after the cursor, and the text is applied after them.
     * With a region 4..6 and text "abc", the span 4..6 is replaced and end becomes 4 + 3 = 7.
     * Committing an empty string with no region erases one character before the cursor.
     */
    private void applyEdit(String text, int deleteBefore, int deleteAfter, boolean setComposing) {
        TextEditor textEditor = getTextEditor();

        if (textEditor == null) {
            return;
        }
        textEditor.deleteBefore(deleteBefore);
        textEditor.deleteAfter(deleteAfter);

        if (text != null) {
            if (composingRegion != null) {
                textEditor.replaceText(composingRegion.start, composingRegion.end, text);
                composingRegion.end = composingRegion.start + text.length();
            } else if ("".equals(text) && !setComposing) {
                textEditor.deleteBefore(1);
            } else {
                textEditor.setComposingText2(text);
            }
        }
        // The editor always learns the current region; -1, -1 tells it there is none.
        if (composingRegion != null) {
            textEditor.setComposingRegion2(composingRegion.start, composingRegion.end);
        } else {
            textEditor.setComposingRegion2(-1, -1);
        }
        Message msg = handler.obtainMessage();
        msg.obj = textEditor;
        // Pending flushes are dropped before the new one is queued, so a burst of edits in one
        // looper pass ends in a single flush of the latest editor.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessage(msg);
    }

    /**
     * The typewriter tool takes priority over the render layer; the tool is itself a TextEditor.
     */
    private TextEditor getTextEditor() {
        if (AnnotationController.getInstance() != null
                && AnnotationController.getInstance().getCurrentTool() != null
                && AnnotationController.getInstance().getCurrentTool()
                instanceof TypewriterAnnotationController) {
            return (TypewriterAnnotationController) AnnotationController.getInstance().getCurrentTool();
        }
        return findTextEditor();
    }

    @Override
    public boolean commitCompletion(CompletionInfo completionInfo) {
        // No support for CompletionInfo.
        return false;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        return false;
    }

    /**
     * Both batch boundaries clear committedText, so it is true only between a commitText and the
     * next boundary.
     */
    @Override
    public boolean beginBatchEdit() {
        committedText = false;
        return true;
    }

    @Override
    public boolean clearMetaKeyStates(int i) {
        return false;
    }

    @Override
    public void closeConnection() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        return false;
    }

    /**
     * Any composing region is replaced by the committed text, then cleared so the next composition
     * starts fresh.
     */
    @Override
    public boolean commitText(CharSequence charSequence, int i) {
        applyEdit(charSequence.toString(), 0, 0, false);
        composingRegion = null;
        committedText = true;
        return true;
    }

    @Override
    public boolean deleteSurroundingText(int before, int after) {
        // Null text means only deletion happens; the region is still reported to the editor.
        applyEdit(null, before, after, false);
        return true;
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int i, int i1) {
        return false;
    }

    @Override
    public boolean endBatchEdit() {
        committedText = false;
        return true;
    }

    @Override
    public boolean finishComposingText() {
        composingRegion = null;
        return true;
    }

    @Override
    public int getCursorCapsMode(int i) {
        return 0;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest extractedTextRequest, int i) {
        // An empty object rather than null, so the keyboard sees no text.
        return new ExtractedText();
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public CharSequence getSelectedText(int i) {
        return null;
    }

    @Override
    public CharSequence getTextAfterCursor(int i, int i1) {
        // The requested length and flags are ignored; the editor decides how much text to return.
        TextEditor textEditor = getTextEditor();
        if (textEditor != null) {
            return textEditor.getTextAfter();
        }
        return null;
    }

    @Override
    public CharSequence getTextBeforeCursor(int i, int i1) {
        TextEditor textEditor = getTextEditor();
        if (textEditor != null) {
            return textEditor.getTextBefore();
        }
        return null;
    }

    @Override
    public boolean performContextMenuAction(int i) {
        return false;
    }

    /**
     * The action code is ignored: an Enter press is synthesized instead. The down event is
     * discarded by sendKeyEvent and the up event inserts a newline. Both share one down time.
     */
    @Override
    public boolean performEditorAction(int editorAction) {
        long eventTime = SystemClock.uptimeMillis();
        sendKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION));
        sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), eventTime,
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE |
                        KeyEvent.FLAG_EDITOR_ACTION));
        return true;
    }

    @Override
    public boolean performPrivateCommand(String s, Bundle bundle) {
        return false;
    }

    /**
     * Key presses are handled on every action except ACTION_DOWN.
     */
    @Override
    public boolean sendKeyEvent(KeyEvent keyEvent) {
        // Only non-down actions edit, so a full key press applies once, on key up.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                applyEdit("\n", 0, 0, false);
                break;
            case KeyEvent.KEYCODE_DEL:
                applyEdit(null, 1, 0, false);
                break;
            default:
                // If KeyEventUtil yields null, applyEdit changes no text and only reports the
                // region.
                applyEdit(KeyEventUtil.getText(keyEvent), 0, 0, false);
                break;
        }
        // Any composing region is dropped after a key edit; the method still returns false.
        composingRegion = null;
        return false;
    }

    /**
     * Given a start and end position, we'll make a composing region.
     */
    @Override
    public boolean setComposingRegion(int start, int end) {
        // The range is stored as given, with no bounds check against the editor's text.
        composingRegion = new ComposingRegion(start, end);
        TextEditor textEditor = getTextEditor();
        if (textEditor != null) {
            textEditor.setComposingRegion2(composingRegion.start, composingRegion.end);
        }
        return true;
    }

    @Override
    public boolean setComposingText(CharSequence charSequence, int i) {
        TextEditor textEditor = getTextEditor();
        // With no region and a nonzero cursor position, an empty region is opened at the editor's
        // composing start; -1 there means the editor has none, so nothing is opened.
        if (composingRegion == null && textEditor != null && i != 0) {
            int composingStart = textEditor.getComposingStart();
            if (composingStart != -1) {
                composingRegion = new ComposingRegion(composingStart, composingStart);
            }
        }
        if (!TextUtils.isEmpty(charSequence.toString())) {
            applyEdit(charSequence.toString(), 0, 0, true);
        } else {
            // Empty text drops the region, including one just opened above. It erases one
            // character before the cursor unless commitText has run since the last batch boundary,
            // then passes the empty text to setComposingText2.
            composingRegion = null;
            applyEdit(charSequence.toString(), committedText ? 0 : 1, 0, true);
        }
        return true;
    }

    @Override
    public boolean reportFullscreenMode(boolean b) {
        // no support
        return false;
    }

    @Override
    public boolean requestCursorUpdates(int i) {
        // no support
        return true;
    }

    @Override
    public boolean setSelection(int start, int end) {
        TextEditor textEditor = getTextEditor();
        // Only a collapsed cursor (start equals end and is not -1) reaches the editor; ranges are
        // ignored and false is always returned.
        if (!(start == -1 || start != end || textEditor == null)) {
            textEditor.setSelection2(start);
        }
        return false;
    }

    /**
     * Looks up the text editor layer of the render view.
     */
    private TextEditor findTextEditor() {
        // Null when the view or its render is missing, or when the TEXT_EDITOR layer is not a
        // TextEditor.
        if (renderView == null || renderView.getRender() == null) {
            return null;
        }
        RenderLayer renderLayer = renderView.getRender().getLayer(ReaderMode.TEXT_EDITOR);
        if (renderLayer instanceof TextEditor) {
            return (TextEditor) renderLayer;
        }
        return null;
    }

    /**
     * An interface used to communicate back with the text editor.
     */
    public interface TextEditor {
        /**
         * Return the start index of the composing region.
         */
        int getComposingStart();

        /**
         * Return a subset of the input buffer before the current cursor position.
         *
         * @return The string before the cursor position.
         */
        String getTextBefore();

        /**
         * Return a subset of the input buffer after the current cursor position.
         *
         * @return The string after the cursor position.
         */
        String getTextAfter();

        /**
         * Called from the handler after edits, at most once per looper pass.
         */
        void flush();

        /**
         * Delete characters in the buffer before the current cursor position.
         *
         * @param numCharacters The number of characters to delete.
         */
        void deleteBefore(int numCharacters);

        /**
         * Delete characters in the buffer after the current cursor position.
         *
         * @param numCharacters The number of characters to delete.
         */
        void deleteAfter(int numCharacters);

        void setComposingText2(String text);

        /**
         * Receives -1, -1 when there is no composing region.
         */
        void setComposingRegion2(int start, int end);

        /**
         * Receives only a collapsed cursor index.
         */
        void setSelection2(int start);

        /**
         * Replaces the characters from start to end, as tracked in the composing region, with the
         * given text.
         */
        void replaceText(int start, int end, String text);
    }
}
