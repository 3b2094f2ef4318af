/*
 * Binds a subscription-order page that has no data. A static id table lets mapBindings find the
 * toolbar by its view id, the constructor keeps it as titleBar, and the single dirty bit only
 * tracks whether the first rebind has run.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.user.R;

/**
 * Hand-written binding of layout/activity_pdf_converter_subscription_order_layout (no data-binding compiler runs here):
 * the views are found by their ids;
 * the root carries the tag "layout/activity_pdf_converter_subscription_order_layout_0". Registered in the user module's DataBinderMapperImpl.
 */
public class ActivityPdfConverterSubscriptionOrderLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar's id maps to slot 1 of the two-slot array passed to mapBindings below.
        sViewsWithIds.put(R.id.pay_title_bar, 1);
    }

    public final cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar titleBar;

    private long mDirtyFlags = 1;

    public ActivityPdfConverterSubscriptionOrderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityPdfConverterSubscriptionOrderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are reserved, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.titleBar = (cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar) bindings[1];
        // The root's lookup tag is cleared once the views are found; slot 0 is never read.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No check is needed before the flag is cleared, since there are no views to update.
            mDirtyFlags = 0;
        }
    }
}
