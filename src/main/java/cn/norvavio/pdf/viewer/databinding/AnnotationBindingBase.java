package cn.norvavio.pdf.viewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Common part of the hand-written bindings of the annotation layouts: views are found by their
 * ids, the root by its tag "layout/<name>_0"; subclasses bind their variable in executeBindings.
 */
abstract class AnnotationBindingBase extends ViewDataBinding {
    private long dirtyFlags = -1L;

    AnnotationBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Maps the views of root: slot 0 is the root, slot i the view with ids[i - 1]. */
    static Object[] bindViews(DataBindingComponent bindingComponent, View root, int... ids) {
        SparseIntArray viewsWithIds = new SparseIntArray();
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
        return mapBindings(bindingComponent, root, ids.length + 1, null, viewsWithIds);
    }

    final void finishInit(View root) {
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An observable field of the variable changed: bind again.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        bind();
    }

    /** Applies the current variable to the views. */
    abstract void bind();
}
