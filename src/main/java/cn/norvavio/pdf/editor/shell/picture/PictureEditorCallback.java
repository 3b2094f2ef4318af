/*
 * Callbacks for the picture editor's redo, undo, confirm and insert-image actions, implemented by
 * the editor fragment.
 */
package cn.norvavio.pdf.editor.shell.picture;

public interface PictureEditorCallback {
    void onRedo();

    void onUndo();

    void onConfirm();

    void onInsertImage();
}
