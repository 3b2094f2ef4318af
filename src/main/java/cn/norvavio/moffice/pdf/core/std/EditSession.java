package cn.norvavio.moffice.pdf.core.std;

/**
 * A run of page text editing: starting it gives the engine a fresh undo history.
 */
public class EditSession {
    private static final int STATUS_EDITING = 1;

    private final RalvaLor editor;

    EditSession(RalvaLor editor) {
        this.editor = editor;
    }

    public void start() {
        if (editor != null) {
            editor.clearStacks();
            editor.setDocStatus(STATUS_EDITING);
        }
    }
}
