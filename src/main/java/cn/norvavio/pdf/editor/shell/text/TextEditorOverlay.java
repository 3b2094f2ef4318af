package cn.norvavio.pdf.editor.shell.text;

import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.RalvaLor;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.viewer.reader.PdfTextInputConnection;
import cn.norvavio.pdf.viewer.reader.layer.RenderLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The render layer of text editing (registered under ReaderMode.TEXT_EDITOR): it holds the text
 * box being edited, its session, and tells listeners when that box changes. The keyboard's input
 * connection finds it under that mode as its TextEditor: typing goes into the open box.
 */
public class TextEditorOverlay implements RenderLayer, PdfTextInputConnection.TextEditor {

    private final List<TextObjectListener> listeners = new ArrayList<>();
    private TextEditController session;

    /** The text box being edited, or null. */
    public TextEditController getSession() {
        return session;
    }

    public TextEditController getCurrentTextObject() {
        return session;
    }

    /** A text box was opened (or closed, with null): listeners hear of it. */
    public void setSession(TextEditController textObject) {
        if (session == textObject) {
            return;
        }
        session = textObject;
        for (TextObjectListener listener : new ArrayList<>(listeners)) {
            listener.onTextObjectChanged(textObject);
        }
    }

    /**
     * Closes the text box being edited: it is written into its page first, then the engine's
     * focus goes and listeners hear null.
     */
    public void releaseSession() {
        if (session != null) {
            session.dispose();
        }
        DocumentSession docSession = DocumentSession.getInstance();
        PDFDocument doc = docSession == null ? null : docSession.getDocument();
        if (doc != null && doc.isLoaded()) {
            RalvaLor editor = doc.getEditor();
            if (editor != null) {
                editor.clearEditorFocus();
            }
        }
        setSession(null);
    }

    /** The open box draws itself (border, side dots, caret, magnifier). */
    @Override
    public void draw(Canvas canvas, Rect dirty) {
        if (session != null) {
            session.draw(canvas);
        }
    }

    public void addListener(TextObjectListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TextObjectListener listener) {
        listeners.remove(listener);
    }

    // ---- the keyboard's input (PdfTextInputConnection) ----

    private String text(boolean before) {
        if (session == null) {
            return "";
        }
        String text = session.getText();
        int caret = Math.max(0, Math.min(session.getCursorIndex(), text.length()));
        return before ? text.substring(0, caret) : text.substring(caret);
    }

    @Override
    public int getComposingStart() {
        return session == null ? -1 : session.getCursorIndex();
    }

    @Override
    public String getTextBefore() {
        return text(true);
    }

    @Override
    public String getTextAfter() {
        return text(false);
    }

    /** What was typed is written into the page, which is drawn again. */
    @Override
    public void flush() {
        if (session != null) {
            session.commit();
            session.redraw();
        }
    }

    @Override
    public void deleteBefore(int numCharacters) {
        for (int i = 0; session != null && i < numCharacters; i++) {
            session.delete();
        }
    }

    @Override
    public void deleteAfter(int numCharacters) {
        for (int i = 0; session != null && i < numCharacters; i++) {
            session.deleteForward();
        }
    }

    @Override
    public void setComposingText2(String text) {
        if (session != null) {
            session.insertText(text);
        }
    }

    /** The engine marks no composing region. */
    @Override
    public void setComposingRegion2(int start, int end) {
    }

    @Override
    public void setSelection2(int start) {
        if (session != null) {
            session.setSelection(start, start);
        }
    }

    @Override
    public void replaceText(int start, int end, String text) {
        if (session != null) {
            session.setSelection(start, end);
            session.insertText(text);
        }
    }
}
