/*
 * Shared holder for the editor's views and reader. A subclass fills in the layout root, render
 * view, annotation view and the two layers, and until it does the getters return null. Several
 * accessors are aliases: both render-logic getters return the render view, the attached-view
 * container is the bottom layer, and the context, fragment host and reader are the same activity.
 * The listener registry is final and shared so that subclasses can dispatch layout events into it.
 */
package cn.norvavio.pdf.editor.manager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.editor.shell.annotation.widget.PDFAnnotationView;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.common.PDFFrameLayout;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public abstract class BaseEditorComponent implements EditorComponent {
    protected FrameLayout topLayer;
    protected PDFRenderView renderView = null;
    protected PDFAnnotationView annotationView = null;
    protected PDFFrameLayout pdfFrameLayout = null;
    protected FrameLayout bottomLayer = null;
    protected BasePDFReader reader;
    protected final ContentListeners listeners = new ContentListeners();

    public BaseEditorComponent(BasePDFReader reader) {
        this.reader = reader;
    }

    @Override
    public View getContentView() {
        return pdfFrameLayout;
    }

    @Override
    public PDFRenderView getRenderView() {
        return renderView;
    }

    @Override
    public FrameLayout getBottomLayer() {
        return bottomLayer;
    }

    @Override
    public FrameLayout getTopLayer() {
        return topLayer;
    }

    @Override
    public PDFAnnotationView getAnnotationView() {
        return annotationView;
    }

    @Override
    public void dispose() {
        // renderView must be set before dispose, because it is released directly. The view fields
        // are then nulled so the getters report the component as gone.
        renderView.release();
        renderView = null;
        listeners.clear();
        pdfFrameLayout = null;
        bottomLayer = null;
        topLayer = null;
    }

    @Override
    public PDFRenderView getRenderLogic() {
        return renderView;
    }

    @Override
    public PDFRenderView getRenderViewLogic() {
        return renderView;
    }

    @Override
    public FrameLayout getAttachedViewContainer() {
        return bottomLayer;
    }

    @Override
    public Context getContext() {
        return reader;
    }

    @Override
    public BasePDFReader getFragmentHost() {
        return reader;
    }

    @Override
    public ContentListeners getListeners() {
        return listeners;
    }

    @Override
    public BasePDFReader getReader() {
        return reader;
    }
}
