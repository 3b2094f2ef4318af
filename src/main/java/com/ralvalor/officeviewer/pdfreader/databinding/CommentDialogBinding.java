/*
 * Ties the rating prompt's four text views to fields. mapBindings fills a five-slot array using
 * the id table, and the private constructor casts slots 1 to 4 into title, content, rateButton and
 * laterButton. A single dirty flag records pending work: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it. The layout has no
 * variables or observed fields, so nothing else is ever bound.
 */
package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.pelveno.editor.R;

/**
 * Binding of comment_dialog_layout (tag layout/comment_dialog_layout_0), the rating prompt of the
 * main screen. The layout has no variables; its views are found by id.
 */
public class CommentDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id's number is the array slot that the private constructor reads, so changing one
        // means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_title, 1);
        sViewsWithIds.put(R.id.comment_content, 2);
        sViewsWithIds.put(R.id.comment_rate_button, 3);
        sViewsWithIds.put(R.id.comment_later_button, 4);
    }

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView rateButton;
    @NonNull
    public final TextView laterButton;

    private long mDirtyFlags = -1L;

    public CommentDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The highest mapped index is 4, so the array needs length 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CommentDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.content = (TextView) bindings[2];
        this.rateButton = (TextView) bindings[3];
        this.laterButton = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is refused with false, since the layout declares none.
        return false;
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
