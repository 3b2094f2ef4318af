/*
 * sViewsWithIds maps each view id to a slot, and mapBindings fills an array of 6 slots. The
 * private constructor casts each slot to the view type GuideBinding expects. The layout has no
 * variables or observable fields, so the only state is one dirty bit: invalidateAll sets it and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveno.editor.R;

/**
 * The binding DataBinderMapperImpl creates for the guide layout (tag
 * layout/activity_boot_guide_0); TutorialActivity uses it as GuideBinding.
 */
public class ActivityBootGuideBinding extends GuideBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.indicator_layout, 2);
        sViewsWithIds.put(R.id.tip_text, 3);
        sViewsWithIds.put(R.id.enter_layout, 4);
        sViewsWithIds.put(R.id.enter_button, 5);
    }

    public ActivityBootGuideBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is one more than the highest slot, 5, since slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityBootGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and casts must match the layout: enter_button in slot 5 is cast to TextView,
        // so changing its view type means changing this cast.
        super(bindingComponent, root, 0
                , (ViewPager) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
        );
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Set to -1 when the fields initialize, then overwritten to 1 by invalidateAll at the end of
     * the constructor.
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
