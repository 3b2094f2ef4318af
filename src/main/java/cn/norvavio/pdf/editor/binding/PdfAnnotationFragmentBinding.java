/*
 * mapBindings fills 24 slots, with slot 0 for the root and 1 to 23 for the tagged views, which are
 * cast and handed to the parent in slot order. The dirty flag only tracks whether a pass is
 * pending. setViewModel announces the change through notifyPropertyChanged without marking
 * anything dirty, and executeBindings writes nothing to the views.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.BR;
import cn.norvavio.pdf.editor.shell.annotation.AnnotationVM;
import cn.norvavio.pdf.viewer.annotation.SketchPadView;

/**
 * Binding of pdf_annotation_fragment, the annotation panel. Its 23 views are tagged binding_1 to
 * binding_23 in the order of AnnotationPanelBaseBinding's constructor; the panel wires them itself,
 * so the view model is only held.
 */
public class PdfAnnotationFragmentBinding extends AnnotationPanelBaseBinding {
    private long mDirtyFlags = -1;

    public PdfAnnotationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so views are found only by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, null));
    }

    private PdfAnnotationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (LinearLayout) bindings[6],
                (AppCompatSeekBar) bindings[7],
                (RelativeLayout) bindings[8],
                (TextView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (RecyclerView) bindings[13],
                (ImageView) bindings[14],
                (RelativeLayout) bindings[15],
                (SketchPadView) bindings[16],
                (RelativeLayout) bindings[17],
                (RelativeLayout) bindings[18],
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[20],
                (TextView) bindings[21],
                (ImageView) bindings[22],
                (ImageView) bindings[23]);
        // Clears the layout tag that mapBindings read from the root, then setRootTag ties the root
        // to this binding; invalidateAll queues the first pass.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(AnnotationVM viewModel) {
        this.viewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 means a pass is pending; executeBindings resets it to 0, so hasPendingBindings is
            // true from construction until the first pass runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) {
            // Only BR.viewModel (4) is accepted; a value of another type fails the cast, and any
            // other id returns false.
            setViewModel((AnnotationVM) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered through updateRegistration and localFieldCount is 0, so there is
        // no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
