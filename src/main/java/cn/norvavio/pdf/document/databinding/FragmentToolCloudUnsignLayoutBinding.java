/*
 * Binds layout fragment_tool_cloud_unsign_layout, exposing its login tip and login button text
 * views and holding an optional view model object. inflate builds the view tree and calls the
 * public constructor, which finds the two views with mapBindings; the private constructor then
 * fills the final fields. The layout has no expressions, so the dirty flag only records whether
 * executeBindings has run since the last invalidateAll.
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
import android.widget.TextView;
import cn.norvavio.pdf.document.R;

/**
 * Binding of layout/fragment_tool_cloud_unsign_layout. Every bound view is found by its id; the root carries the tag
 * "layout/fragment_tool_cloud_unsign_layout_0".
 */
public class FragmentToolCloudUnsignLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView loginTip;
    @NonNull
    public final TextView loginButton;
    /**
     * Reached only through setViewModel and getViewModel: setVariable refuses every id, so it
     * cannot be set that way, and executeBindings does not read it.
     */
    @Nullable
    protected Object mViewModel;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_tip, 1);
        // Slot 0 belongs to the root, so the two ids take slots 1 and 2 and the array size is 3.
        sViewsWithIds.put(R.id.login_button, 2);
    }

    private long mDirtyFlags = -1L;

    public FragmentToolCloudUnsignLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentToolCloudUnsignLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.loginTip = (TextView) bindings[1];
        this.loginButton = (TextView) bindings[2];
        // Drops the tag that mapBindings matched the root by, then setRootTag attaches this
        // binding to the root so it can be looked up from the view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentToolCloudUnsignLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent but without attaching lets the parent supply layout params
        // without adding the view; the view is added below only when asked and a parent exists.
        View root = inflater.inflate(R.layout.fragment_tool_cloud_unsign_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // No DataBindingComponent is passed, so the binding is built without one.
        return new FragmentToolCloudUnsignLayoutBinding(null, root);
    }

    public void setViewModel(@Nullable Object viewModel) {
        // Storing the value requests no rebind; getViewModel returns it as is, null until set.
        this.mViewModel = viewModel;
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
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
            // Any nonzero value counts as pending, so this is true from construction until
            // executeBindings writes 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, since the layout declares none.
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
