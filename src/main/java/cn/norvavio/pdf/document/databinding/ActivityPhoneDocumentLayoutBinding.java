/*
 * Binds the phone file browser's six views to public fields and holds an optional PhoneViewModel.
 * A screen either builds it with inflate or gets it from a mapper through the public constructor.
 * Both paths run mapBindings, tag the root and mark the binding dirty. The view model can arrive
 * through setViewModel or through setVariable with VARIABLE_ID, and both routes flag a rebind.
 * executeBindings only clears the flags, so the owning screen fills the views itself.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.view.BouncyHorizontalScrollView;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneViewModel;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of layout/activity_phone_document_layout, the phone file browser: toolbar, path bar,
 * file list and the send button of choose mode. Every bound view is found by its id; the root
 * carries the tag "layout/activity_phone_document_layout_0".
 */
public class ActivityPhoneDocumentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final KSToolbar titleBar;
    @NonNull
    public final TextView rootPathView;
    @NonNull
    public final BouncyHorizontalScrollView pathScrollView;
    @NonNull
    public final LinearLayout pathLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView sendButton;
    @Nullable
    protected PhoneViewModel mViewModel;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot. Slot 0 is the root, so slots 1 to 6 need the array size 7
        // used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.first_path_text, 2);
        sViewsWithIds.put(R.id.path_scroll_view, 3);
        sViewsWithIds.put(R.id.path_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.send_button, 6);
    }

    /** The module's variable id of "viewModel" (see the mapper's BrIds). */
    private static final int VARIABLE_ID = 4;

    /**
     * All bits are set until the constructor's invalidateAll replaces them.
     */
    private long mDirtyFlags = -1L;

    public ActivityPhoneDocumentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityPhoneDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the slot's entry in sViewsWithIds. For example, slot 3 is
        // path_scroll_view, so it is cast to BouncyHorizontalScrollView.
        this.titleBar = (KSToolbar) bindings[1];
        this.rootPathView = (TextView) bindings[2];
        this.pathScrollView = (BouncyHorizontalScrollView) bindings[3];
        this.pathLayout = (LinearLayout) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        this.sendButton = (TextView) bindings[6];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates activity_phone_document_layout and binds it, without going through a mapper.
     */
    @NonNull
    public static ActivityPhoneDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take its layout parameters from
        // parent. The root is added by hand only when asked and parent is non-null, so a null
        // parent with attachToParent true returns an unattached view.
        View root = inflater.inflate(R.layout.activity_phone_document_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Goes through the public constructor, which runs mapBindings on the new root.
        return new ActivityPhoneDocumentLayoutBinding(null, root);
    }

    public void setViewModel(@Nullable PhoneViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks the view model as changed, and the OR keeps any bits already set by
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public PhoneViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2, which is separate from the view model's 0x1; any nonzero value counts
            // as pending.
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
        if (VARIABLE_ID == variableId) {
            // A variable of another type fails here with ClassCastException, while null passes
            // through and clears the model.
            setViewModel((PhoneViewModel) variable);
            return true;
        }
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
