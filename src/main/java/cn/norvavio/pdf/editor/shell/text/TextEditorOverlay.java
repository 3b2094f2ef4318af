package cn.norvavio.pdf.editor.shell.text;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.RalvaLor;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.viewer.reader.layer.RenderLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The render layer of text editing (registered under ReaderMode.TEXT_EDITOR): it holds the text
 * box being edited, its session, and tells listeners when that box changes.
 */
public class TextEditorOverlay implements RenderLayer {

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

    public void addListener(TextObjectListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TextObjectListener listener) {
        listeners.remove(listener);
    }
}
