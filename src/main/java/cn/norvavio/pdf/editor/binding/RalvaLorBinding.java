/*
 * Binds the PDF editor layout, whose root is a PDFFrameLayout, to RalvaLorBaseBinding; the layout
 * also holds the render editor view, the annotation view, an attached-view frame and a shell
 * content frame. mapBindings fills five slots from the id map, with the root at 0. The private
 * constructor reorders them into the base parameters, clears the root tag, registers the binding
 * on the root and marks it dirty. Nothing is observed, so executeBindings only clears the flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.annotation.widget.PDFAnnotationView;
import cn.norvavio.pdf.editor.view.PDFRenderEditorView;
import cn.norvavio.pdf.viewer.common.PDFFrameLayout;

public class RalvaLorBinding extends RalvaLorBaseBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Slot 1 is the render editor view, 2 the annotation view, 3 the attached frame and 4 the
     * shell content; slot 0 is the root frame.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.pdf_render_view, 1);
        viewIdMap.put(R.id.pdf_annotation_view, 2);
        viewIdMap.put(R.id.pdf_render_attached_view, 3);
        viewIdMap.put(R.id.pdf_shell_content, 4);
    }

    // dirty flags
    private long dirtyFlags = -1;

    public RalvaLorBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView) {
        this(component, rootView, mapBindings(component, rootView, 5, includedLayouts, viewIdMap));
    }

    private RalvaLorBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView, @NonNull final Object[] bindings) {
        super(component, rootView, 0
                , (PDFAnnotationView) bindings[2]
                , (PDFFrameLayout) bindings[0]
                , (FrameLayout) bindings[3]
                , (PDFRenderEditorView) bindings[1]
                , (FrameLayout) bindings[4]
        );
        // renderFrame came from slot 0, the root, so this clears the root's tag.
        this.renderFrame.setTag(null);
        this.setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
