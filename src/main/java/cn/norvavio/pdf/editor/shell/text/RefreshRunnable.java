package cn.norvavio.pdf.editor.shell.text;

/**
 * Runs once the editor panel has come up: the text box is scrolled above the panel.
 */
class RefreshRunnable implements Runnable {
    private final TextEditorFragment fragment;

    RefreshRunnable(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollTextAboveKeyboard();
    }
}
