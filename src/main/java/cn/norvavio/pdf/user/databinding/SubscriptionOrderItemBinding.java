/*
 * Binds one order row from a seven-slot array that mapBindings fills using the id table. Slot 0 is
 * the root and slots 1 to 6 are the views, which the constructor copies into the public fields.
 * setItem stores the order and requests a rebind, but executeBindings only clears the dirty flag
 * and writes nothing to the views. setVariable rejects every id, so setItem is the only way to set
 * the order.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.user.R;

/**
 * Hand-written binding of layout/pdf_subscription_order_item_layout (no data-binding compiler runs here):
 * the views are found by their ids;
 * the root carries the tag "layout/pdf_subscription_order_item_layout_0". Registered in the user module's DataBinderMapperImpl.
 */
public class SubscriptionOrderItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is the bindings[] slot that the constructor casts. For example,
        // R.id.pay_time maps to slot 5, which becomes payTime, so changing a slot here means
        // changing the matching cast.
        sViewsWithIds.put(R.id.status_icon, 1);
        sViewsWithIds.put(R.id.sku_name, 2);
        sViewsWithIds.put(R.id.success_layout, 3);
        sViewsWithIds.put(R.id.fail_layout, 4);
        sViewsWithIds.put(R.id.pay_time, 5);
        sViewsWithIds.put(R.id.fail_hint, 6);
    }

    public final android.widget.ImageView statusIcon;

    public final android.widget.TextView skuName;

    public final android.view.View successLayout;

    public final android.view.View failLayout;

    public final android.widget.TextView payTime;

    public final android.view.View failHint;

    /**
     * The stored order is read back only by getItem; executeBindings never reads it.
     */
    protected cn.norvavio.pdf.user.model.SubscriptionOrder mItem;

    private long mDirtyFlags = 1;

    public SubscriptionOrderItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the array size: the root at index 0 plus the six ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SubscriptionOrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.statusIcon = (android.widget.ImageView) bindings[1];
        this.skuName = (android.widget.TextView) bindings[2];
        this.successLayout = (android.view.View) bindings[3];
        this.failLayout = (android.view.View) bindings[4];
        this.payTime = (android.widget.TextView) bindings[5];
        this.failHint = (android.view.View) bindings[6];
        // Clears the root's lookup tag before setRootTag attaches this binding to the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(cn.norvavio.pdf.user.model.SubscriptionOrder item) {
        this.mItem = item;
        synchronized (this) {
            // Marks the binding dirty so the rebind that requestRebind schedules is not skipped.
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public cn.norvavio.pdf.user.model.SubscriptionOrder getItem() {
        return mItem;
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
        // Returns false for every id, so the generic setVariable path never sets the order.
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
