/*
 * Binds the font panel layout to a FontFragment: the title and five check mark views become click
 * targets, and the loading stub's own binding is executed along with this one. Every click
 * listener is a ViewClickForwarder that carries a source id and calls back into onViewClick, which
 * reads the current fragment and dispatches by id. Listeners are attached once, on the
 * invalidate-all pass. Because the fragment is read only when a click happens, replacing it later
 * needs no re-wiring. The view model is stored, but no expression here reads it.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.editor.BindingVariables;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.text.font.FontVM;
import cn.norvavio.pdf.editor.shell.text.font.view.FontFragment;
import cn.norvavio.pdf.share.binding.ViewBindingAdapters;

public class FontFragmentBindingImpl extends AbstractFontFragmentBinding implements cn.norvavio.pdf.editor.binding2.ViewClickForwarder.ViewClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the grid and the stub need ids; the root, the title and the check marks at slots 0
        // to 6 are found through their binding tags.
        sViewsWithIds.put(R.id.gl_font_color, 7);
        sViewsWithIds.put(R.id.vs_font_load, 8);
    }

    // views
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView mboundView2;
    @NonNull
    private final cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView mboundView3;
    @NonNull
    private final cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView mboundView4;
    @NonNull
    private final cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView mboundView5;
    @NonNull
    private final cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FontFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FontFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 is the raw ViewStub; wrapping it in a ViewStubProxy lets the binding track the
        // view that replaces it once inflated.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.GridLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            );
        this.mboundView0 = (android.support.v7.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[6];
        this.mboundView6.setTag(null);
        this.titleText.setTag(null);
        // Links the stub to this binding, so that a binding created when the stub inflates can be
        // executed by executeBindings below.
        this.loadingStub.setContainingBinding(this);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 1);
        // Source ids follow the check mark slots, not the callback names. mboundView2 gets id 2
        // through mCallback2, mboundView3 gets id 3 through mCallback6, and so on up to
        // mboundView6 with id 6 through mCallback3. The title uses mCallback1 with id 1.
        mCallback2 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 2);
        mCallback3 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 6);
        mCallback4 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 4);
        mCallback5 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 5);
        mCallback6 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is invalidate-all and the only bit that attaches click listeners; the
                // constructor sets it so the first executeBindings wires every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id not matched here leaves variableSet false, so the caller learns this layout has no
        // such variable.
        if (BindingVariables.fragment == variableId) {
            setFragment((cn.norvavio.pdf.editor.shell.text.font.view.FontFragment) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((cn.norvavio.pdf.editor.shell.text.font.FontVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FontVM ViewModel) {
        // Only stores the model: nothing in executeBindings reads it, so no flag is set and no
        // rebind is requested.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setFragment(@Nullable FontFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0 marks the fragment, but no binding step tests it, since clicks read mFragment
            // when they happen. The rebind that follows leaves the listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingAdapters.setOnClick(this.mboundView2, mCallback2);
            ViewBindingAdapters.setOnClick(this.mboundView3, mCallback6);
            ViewBindingAdapters.setOnClick(this.mboundView4, mCallback4);
            ViewBindingAdapters.setOnClick(this.mboundView5, mCallback5);
            ViewBindingAdapters.setOnClick(this.mboundView6, mCallback3);
            ViewBindingAdapters.setOnClick(this.titleText, mCallback1);
        }
        // Runs on every pass after the flags are taken, so an inflated loading view is rebound
        // whenever this binding is. Before inflation getBinding gives null and the step is
        // skipped.
        if (this.loadingStub.getBinding() != null) {
            executeBindingsOn(this.loadingStub.getBinding());
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        cn.norvavio.pdf.editor.shell.text.font.view.FontFragment fragment = mFragment;

        // Example: a tap on the title gives source id 1 and calls onFontSizeClicked. A tap on any
        // of the five check marks gives an id from 2 to 6, and all of them call onMainColorClicked
        // with the tapped view as argument. A click that arrives while no fragment is set is
        // dropped.
        switch(sourceId) {
            case 1: {
                if ((fragment) != (null)) {
                        fragment.onFontSizeClicked(callbackArg_0);
                }
                break;
            }
            case 6: {
                if ((fragment) != (null)) {
                        fragment.onMainColorClicked(callbackArg_0);
                }
                break;
            }
            case 4: {
                if ((fragment) != (null)) {
                        fragment.onMainColorClicked(callbackArg_0);
                }
                break;
            }
            case 5: {
                if ((fragment) != (null)) {
                        fragment.onMainColorClicked(callbackArg_0);
                }
                break;
            }
            case 3: {
                if ((fragment) != (null)) {
                        fragment.onMainColorClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                if ((fragment) != (null)) {
                        fragment.onMainColorClicked(callbackArg_0);
                }
                break;
            }

        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
