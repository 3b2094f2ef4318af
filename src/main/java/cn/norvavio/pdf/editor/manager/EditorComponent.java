package cn.norvavio.pdf.editor.manager;

import cn.norvavio.pdf.editor.shell.annotation.widget.PDFAnnotationView;
import cn.norvavio.pdf.editor.shell.text.TextEditorOverlay;
import cn.norvavio.pdf.viewer.lifecycle.ReaderLifecycle;

/**
 * Reader lifecycle component that also exposes the text editor overlay and the annotation view.
 */
public interface EditorComponent extends ReaderLifecycle {
    TextEditorOverlay getTextEditor();

    PDFAnnotationView getAnnotationView();
}
