/*
 * A data binding class for a toolbar layout with a LinearLayout root: a left icon, a title, a
 * right text and two right icons. mapBindings fills six slots, where slot 0 is the root and slots
 * 1 to 5 come from sViewsWithIds. The constructor copies them into the public fields. The layout
 * has no variables or observed fields, so a rebind only clears the dirty flag set by
 * invalidateAll.
 */
package cn.norvavio.pdf.share.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

/**
 * Binding of public_toolbar_layout (tag layout/public_toolbar_layout_0), the content of KSToolbar.
 */
public class PublicToolbarBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot. The order here decides which field gets which view.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_left, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        // Slot 4 is right2, which becomes rightButtonTwo. Slot 5 is right1, which becomes
        // rightButtonOne.
        sViewsWithIds.put(R.id.right2, 4);
        sViewsWithIds.put(R.id.right1, 5);
    }

    @NonNull
    public final ImageView leftButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final ImageView rightButtonTwo;
    @NonNull
    public final ImageView rightButtonOne;

    /**
     * All bits are set until the constructor's invalidateAll replaces them.
     */
    private long mDirtyFlags = -1L;

    public PublicToolbarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of slots: the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PublicToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.leftButton = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.rightText = (TextView) bindings[3];
        this.rightButtonTwo = (ImageView) bindings[4];
        this.rightButtonOne = (ImageView) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) returns it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. The flags are read and written under the same lock.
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
        // Nothing is bound, so running the bindings only marks them done.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
