package cn.norvavio.pdf.editor.manager;

import android.content.Context;
import android.widget.FrameLayout;

import cn.norvavio.pdf.editor.shell.annotation.widget.PDFAnnotationView;
import cn.norvavio.pdf.editor.shell.text.TextEditorOverlay;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.lifecycle.ReaderLifecycle;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * Reader lifecycle component that also exposes the text editor overlay and the annotation view.
 */
public interface EditorComponent extends ReaderLifecycle {
    TextEditorOverlay getTextEditor();

    PDFAnnotationView getAnnotationView();

    /**
     * The same as getTextEditor.
     */
    TextEditorOverlay getTextOverlay();

    /**
     * The render view; PDFRenderView_Logic in some callers is this view.
     */
    PDFRenderView getRenderLogic();

    PDFRenderView getRenderViewLogic();

    /**
     * The layer that holds the render-attached views (page button, scroll bar).
     */
    FrameLayout getAttachedViewContainer();

    Context getContext();

    /**
     * The reader activity, which adds and finds the shell fragments.
     */
    BasePDFReader getFragmentHost();

    /**
     * The views over the pages that hear of touches and of the content view's size and layout.
     */
    ContentListeners getListeners();
}
