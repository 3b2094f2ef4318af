/*
 * Connects the protocol layout's single WebView to ProtocolBinding. A static table maps the
 * web_view id to slot 1. The public constructor lets mapBindings fill a two-slot array from the
 * root, and the private one passes slot 1 up and tags the root. One dirty flag tracks pending
 * work: invalidateAll sets it and asks for a rebind, and executeBindings only clears it, since the
 * layout has no variables or observed fields.
 */
package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import com.pelveno.editor.R;

/**
 * The binding DataBinderMapperImpl creates for the protocol page (tag
 * layout/activity_user_protocol_layout_0); ProtocolActivity uses it as ProtocolBinding.
 */
public class ActivityUserProtocolLayoutBinding extends ProtocolBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the index that the private constructor reads from the bindings array.
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public ActivityUserProtocolLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityUserProtocolLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WebView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with all bits set; the constructor's call to invalidateAll then narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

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
        // The layout has no variables.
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
