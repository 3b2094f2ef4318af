/*
 * Binds layout google_item_file_layout, one row with an icon, a title and a subtitle. Whether the
 * root comes from inflate or from the caller, it goes through the public constructor, where
 * mapBindings finds the three views by id; the private constructor stores them in the public final
 * fields. No values are bound from variables, so callers set the views themselves, and the dirty
 * flag only tracks whether executeBindings has run since the last invalidateAll.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;

/**
 * Binding of layout/google_item_file_layout. Every bound view is found by its id; the root carries the tag
 * "layout/google_item_file_layout_0".
 */
public class GoogleItemFileLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        // Three ids fill slots 1 to 3, and slot 0 holds the root, which is why 4 is passed to
        // mapBindings.
        sViewsWithIds.put(R.id.subtitle, 3);
    }

    private long mDirtyFlags = -1L;

    public GoogleItemFileLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GoogleItemFileLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.subtitle = (TextView) bindings[3];
        // Clears the tag mapBindings used to recognise the root, then setRootTag stores this
        // binding on the root view.
        root.setTag(null);
        setRootTag(root);
        // Starts the binding dirty, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static GoogleItemFileLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; the view is attached below, and only when
        // attachToParent is true and the parent is non-null.
        View root = inflater.inflate(R.layout.google_item_file_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new GoogleItemFileLayoutBinding(null, root);
    }

    @Override
    public void invalidateAll() {
        // Locked so this write cannot interleave with hasPendingBindings reading the flag or
        // executeBindings clearing it.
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
        // No layout variables exist, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so a field change never schedules a rebind.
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
