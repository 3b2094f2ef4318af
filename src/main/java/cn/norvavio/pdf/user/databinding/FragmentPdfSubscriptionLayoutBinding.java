/*
 * Locates the seven views of the PDF subscription page by resource id and exposes them for
 * callers. No variables or observables are bound, so executeBindings only resets the dirty bit.
 * The static map assigns slots 1 to 7, which the private constructor reads back in the same order.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.user.R;

/**
 * Hand-written binding of layout/fragment_pdf_subscription_layout (no data-binding compiler runs here):
 * the views are found by their ids;
 * the root carries the tag "layout/fragment_pdf_subscription_layout_0". Registered in the user module's DataBinderMapperImpl.
 */
public class FragmentPdfSubscriptionLayoutBinding extends ViewDataBinding {
    /**
     * Slot 0 belongs to the root, so mapped ids begin at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscription_card, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.user_name_text, 3);
        sViewsWithIds.put(R.id.vip_status_text, 4);
        sViewsWithIds.put(R.id.order_button, 5);
        sViewsWithIds.put(R.id.privilege_button, 6);
        sViewsWithIds.put(R.id.restore_button, 7);
    }

    public final android.view.View subscriptionCard;

    public final android.widget.ImageView avatarImage;

    public final android.widget.TextView userNameText;

    public final android.widget.TextView vipStatusText;

    public final android.view.View orderButton;

    public final android.view.View privilegeButton;

    public final android.view.View restoreButton;

    private long mDirtyFlags = 1;

    public FragmentPdfSubscriptionLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentPdfSubscriptionLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.subscriptionCard = (android.view.View) bindings[1];
        this.avatarImage = (android.widget.ImageView) bindings[2];
        this.userNameText = (android.widget.TextView) bindings[3];
        this.vipStatusText = (android.widget.TextView) bindings[4];
        this.orderButton = (android.view.View) bindings[5];
        this.privilegeButton = (android.view.View) bindings[6];
        this.restoreButton = (android.view.View) bindings[7];
        // Clears the root's layout tag so setRootTag can record this binding on it. The id-found
        // views keep their tags.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
