/*
 * Abstract base that holds five views of the PDF editor layout as public fields: a
 * PDFAnnotationView, a PDFFrameLayout, two FrameLayouts and a PDFRenderEditorView. The constructor
 * forwards the component, root view and observed-field count to ViewDataBinding, then stores the
 * views by parameter position.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.editor.shell.annotation.widget.PDFAnnotationView;
import cn.norvavio.pdf.editor.view.PDFRenderEditorView;
import cn.norvavio.pdf.viewer.common.PDFFrameLayout;

public abstract class RalvaLorBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final PDFAnnotationView annotationView;
    @NonNull
    public final PDFFrameLayout renderFrame;
    @NonNull
    public final FrameLayout attachedFrame;
    @NonNull
    public final PDFRenderEditorView renderEditorView;
    @NonNull
    public final FrameLayout shellContentFrame;

    /**
     * Parameter order is not slot order: RalvaLorBinding passes slots 2, 0, 3, 1 and 4, so each
     * cast must match the parameter, not the index.
     */
    protected RalvaLorBaseBinding(final Object bindingComponent, final View rootView, int localFieldCount
            , final PDFAnnotationView annotationView
            , final PDFFrameLayout renderFrame
            , final FrameLayout attachedFrame
            , final PDFRenderEditorView renderEditorView
            , final FrameLayout shellContentFrame
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.annotationView = annotationView;
        this.renderFrame = renderFrame;
        this.attachedFrame = attachedFrame;
        this.renderEditorView = renderEditorView;
        this.shellContentFrame = shellContentFrame;
    }
}
