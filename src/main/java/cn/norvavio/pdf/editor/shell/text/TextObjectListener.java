/*
 * Callback for changes of the current text controller; TextEditorFragment registers one on the
 * text overlay and treats null as no selection.
 */
package cn.norvavio.pdf.editor.shell.text;

import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;

public interface TextObjectListener {
    void onTextObjectChanged(TextEditController textObject);
}
