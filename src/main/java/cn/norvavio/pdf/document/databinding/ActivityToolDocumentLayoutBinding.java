/*
 * Binds the document tool screen's toolbar, tab layout and view pager to public fields, and the
 * screen wires them together. The constructor finds the three views by id through mapBindings,
 * clears the root's layout tag, stores the binding on the root and marks it dirty. There are no
 * variables or observed fields, so executeBindings just clears the dirty flag.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.tooldocument.widget.ToolViewPager;
import cn.norvavio.pdf.share.ui.widgets.PDFTalLayout;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of layout/activity_tool_document_layout: title bar, the Recent/Cloud/Local tabs and their
 * pages. Views are found by id; the root carries the tag "layout/activity_tool_document_layout_0".
 */
public class ActivityToolDocumentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final KSToolbar toolbar;
    @NonNull
    public final PDFTalLayout tabLayout;
    @NonNull
    public final ToolViewPager viewPager;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        // These are slots 1 to 3 after the root's slot 0, matching the array size 4 below.
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    /**
     * All bits are set, so bindings count as pending until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityToolDocumentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityToolDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (KSToolbar) bindings[1];
        // Slot 2 must be tab_layout, a PDFTalLayout, so reordering sViewsWithIds means changing
        // these casts as well.
        this.tabLayout = (PDFTalLayout) bindings[2];
        this.viewPager = (ToolViewPager) bindings[3];
        root.setTag(null);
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
        // No variables are declared, so every id is refused.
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
