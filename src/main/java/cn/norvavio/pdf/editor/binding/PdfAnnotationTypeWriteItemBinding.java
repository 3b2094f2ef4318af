/*
 * Builds nothing from the layout. The constructor passes localFieldCount 0, marks the root as
 * bound and queues one pass, and that pass only clears the dirty flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of pdf_annotation_type_write_item, a typewriter item of the annotation menu. It has no
 * ids and no variables and only keeps the root.
 */
public class PdfAnnotationTypeWriteItemBinding extends EmptyBaseBinding {
    /**
     * Starts at -1 until invalidateAll sets it to 1; hasPendingBindings stays true until
     * executeBindings sets it to zero.
     */
    private long mDirtyFlags = -1;

    public PdfAnnotationTypeWriteItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Accepts any id and keeps nothing, since the binding has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
