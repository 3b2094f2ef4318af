/*
 * Exposes eight views of a LinearLayout-rooted page, among them a ZoomViewPager from this package,
 * filled from slots 1 to 8 of a nine-slot view map. The binding holds no variables, so the rebind
 * cycle (invalidateAll, then executeBindings on the scheduled pass) only moves a dirty flag from 1
 * to 0. Each field is final and has had setTag called on it during construction, so each is
 * non-null once the constructor returns.
 */
package cn.norvavio.pdf.picture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.norvavio.pdf.picture.ui.ZoomViewPager;

/**
 * Binding of pdf_picture_preview_layout (tag layout/pdf_picture_preview_layout_0): the page preview: title bar with page number, the pages and the edit, rotate and delete buttons.
 */
public class PreviewLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final TextView pageIndicator;
    @NonNull
    public final TextView confirmView;
    @NonNull
    public final ZoomViewPager viewPager;
    @NonNull
    public final TextView editButton;
    @NonNull
    public final TextView rotateButton;
    @NonNull
    public final TextView deleteButton;

    private long mDirtyFlags = -1L;

    public PreviewLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine entries: the root plus eight views; the private constructor reads indices 0 through
        // 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private PreviewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.topBar = (RelativeLayout) bindings[1];
        this.backView = (ImageView) bindings[2];
        this.pageIndicator = (TextView) bindings[3];
        this.confirmView = (TextView) bindings[4];
        // The custom pager type must be what the layout inflates at this slot, or this cast fails.
        this.viewPager = (ZoomViewPager) bindings[5];
        this.editButton = (TextView) bindings[6];
        this.rotateButton = (TextView) bindings[7];
        this.deleteButton = (TextView) bindings[8];
        this.topBar.setTag(null);
        this.backView.setTag(null);
        this.pageIndicator.setTag(null);
        this.confirmView.setTag(null);
        this.viewPager.setTag(null);
        this.editButton.setTag(null);
        this.rotateButton.setTag(null);
        this.deleteButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Called after the fields are set and the tags cleared, so the root carries this binding
        // from then on.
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

    /**
     * Any id is refused by returning false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag; there is nothing else to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
