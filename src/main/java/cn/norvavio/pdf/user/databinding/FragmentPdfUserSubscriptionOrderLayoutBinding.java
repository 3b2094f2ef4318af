/*
 * Exposes the order list and a proxy for the empty-state stub of the subscription order page, both
 * found by resource id. Nothing is bound, so executeBindings only resets the dirty bit.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.user.R;

/**
 * Hand-written binding of layout/fragment_pdf_user_subscription_order_layout (no data-binding compiler runs here):
 * the views are found by their ids;
 * the root carries the tag "layout/fragment_pdf_user_subscription_order_layout_0". Registered in the user module's DataBinderMapperImpl.
 */
public class FragmentPdfUserSubscriptionOrderLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_list, 1);
        sViewsWithIds.put(R.id.empty_tip, 2);
    }

    public final cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView orderList;

    public final android.databinding.ViewStubProxy emptyTip;

    private long mDirtyFlags = 1;

    public FragmentPdfUserSubscriptionOrderLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the order list and the stub.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentPdfUserSubscriptionOrderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.orderList = (cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView) bindings[1];
        // The raw ViewStub is wrapped so callers can check for and reach the inflated empty view
        // through emptyTip.
        this.emptyTip = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[2]);
        // Tells the proxy which binding owns the stub, which it uses when the stub inflates.
        this.emptyTip.setContainingBinding(this);
        // The root's layout tag is cleared before setRootTag records this binding on it.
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
            mDirtyFlags = 0;
        }
    }
}
