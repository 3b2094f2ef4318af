/*
 * Wraps the favorites-and-labels screen: the constructor fetches the toolbar, the tab strip and
 * the pager by id and forwards them to ActivityFavoriteLabelsBinding, whose public fields keep
 * them. No variables or observed fields exist, so rebinding only clears a dirty bit.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.ui.widgets.PDFTalLayout;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import com.ralvalor.officeviewer.pdfreader.widget.SwitchScrollViewPager;

/**
 * Binding of layout/activity_favorite_and_labels_layout. Every bound view is found by its id; the root carries the tag
 * "layout/activity_favorite_and_labels_layout_0".
 */
public class ActivityFavoriteAndLabelsLayoutBinding extends ActivityFavoriteLabelsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the mapped array belongs to the root, so these ids fill slots 1 to 3, matching
        // the count 4 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private long mDirtyFlags = -1L;

    public ActivityFavoriteAndLabelsLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityFavoriteAndLabelsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (KSToolbar) bindings[1]
                , (PDFTalLayout) bindings[2]
                , (SwitchScrollViewPager) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and asks the library for a rebind, so hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Here the full-refresh bit is 0x2 rather than 0x1; since hasPendingBindings only
            // tests for a nonzero value and executeBindings resets everything to 0, either bit has
            // the same effect.
            mDirtyFlags = 0x2L;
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
        // No variable id is accepted, so any call reports false and the value is dropped.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The layout has no binding expressions: the views are set up by the code that owns the
     * binding.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
