/*
 * Gives typed references to the share dialog's five id-mapped views: close button, RecyclerView,
 * PageIndicatorView, divider and menu container. They are found in a single mapBindings pass when
 * the binding is built. As with the other bindings, there are no variables, so rebinding only sets
 * and clears a dirty flag.
 */
package cn.norvavio.pdf.share.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.widgets.share.view.PageIndicatorView;

/**
 * Binding of share_dialog_layout (tag layout/share_dialog_layout_0): close button, paged list of
 * targets, its page dots, a divider and a container for menu rows below them.
 */
public class ShareDialogBinding extends ViewDataBinding {

    /**
     * Slots 1 to 5 hold the ids and slot 0 holds the root, so the array size passed to mapBindings
     * is 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.page_indicator, 3);
        sViewsWithIds.put(R.id.share_dialog_line, 4);
        sViewsWithIds.put(R.id.share_menu_container, 5);
    }

    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final PageIndicatorView pageIndicator;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout container;

    private long mDirtyFlags = -1L;

    public ShareDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ShareDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.closeButton = (ImageView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // The view at this id must be the app's PageIndicatorView, not a plain View, or this cast
        // fails.
        this.pageIndicator = (PageIndicatorView) bindings[3];
        this.line = (View) bindings[4];
        this.container = (LinearLayout) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets the library find this binding from the root view later; invalidateAll then marks it
        // as pending until the first executeBindings.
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
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps it in step with invalidateAll, which sets the flag on the
        // same monitor.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
