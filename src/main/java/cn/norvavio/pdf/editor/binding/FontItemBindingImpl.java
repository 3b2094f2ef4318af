/*
 * Binds the font toolbar row to a FontVM: five observable fields of the model drive the row's
 * visibility, rotation, colors and enabled states, and six views forward clicks to model methods.
 * Changes arrive in onFieldChange, which sets one dirty bit per field; setViewModel sets a bit
 * covering all five, and the constructor's first pass uses invalidate-all. executeBindings takes
 * the bits, re-reads and re-registers only the fields whose masks match, then updates only the
 * views that depend on them. Clicks go through ViewClickForwarder to onViewClick, which reads the
 * current model at click time.
 */
package cn.norvavio.pdf.editor.binding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.editor.BindingVariables;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.text.font.FontVM;
import cn.norvavio.pdf.share.binding.ViewBindingAdapters;

public class FontItemBindingImpl extends AbstractFontItemBinding implements cn.norvavio.pdf.editor.binding2.ViewClickForwarder.ViewClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The divider and the content frame are found by id at slots 8 and 9; slots 0 to 7 are the
        // root and the tagged views bound below.
        sViewsWithIds.put(R.id.v_divide_line, 8);
        sViewsWithIds.put(R.id.fl_font_content, 9);
    }

    // views
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat mboundView0;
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

    public FontItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FontItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields are observed, ids 0 to 4 as used by onFieldChange. Slots map as arrow
        // 1, more 2, start 3, free 4, end 5, check mark 6, title 7, divider 8 and content frame 9.
        super(bindingComponent, root, 5
            , (cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            );
        // Clears the binding tags mapBindings used to find the tagged views; the divider and
        // content frame carry ids instead and are left alone.
        this.checkMark.setTag(null);
        this.iconStart.setTag(null);
        this.iconArrow.setTag(null);
        this.iconEnd.setTag(null);
        this.iconFree.setTag(null);
        this.iconMore.setTag(null);
        this.mboundView0 = (android.support.v7.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 1);
        // Source ids differ from the callback numbers; executeBindings pairs them so the arrow
        // sends id 1, more 2, start 3, free 4, end 5 and the check mark 6.
        mCallback2 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 3);
        mCallback3 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 4);
        mCallback4 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 2);
        mCallback5 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 6);
        mCallback6 = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 6 (0x40) is invalidate-all. Every mask in executeBindings includes it, so
                // the first pass reads all five fields and attaches the click listeners. It also
                // replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x40L;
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
        // Any variable id other than viewModel is reported as not set.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((FontVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FontVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 5 (0x20) is part of every field mask (0x61, 0x62, 0x64, 0x68, 0x70). A new model
            // therefore makes executeBindings re-read all five fields and move each registration
            // from the old model's objects to the new one's.
            mDirtyFlags |= 0x20L;
        }
        // Informs observers of the binding itself that the model changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings, so the cast for each slot must match the type registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelPendingFontColor((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelFontSelectionMode((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        // Like the other four handlers below, only a whole-object change (BindingVariables._all)
        // dirties the row; a change reported for another field id returns false and causes no
        // rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPendingFontColor(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPendingFontColor, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFontSelectionMode(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFontSelectionMode, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes that arrive during the pass
        // set fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelected = false;
        boolean viewModelVisible = false;
        boolean viewModelEnabled = false;
        int viewModelPendingFontColor = 0;
        boolean viewModelPendingFontColorIsZero = false;
        int viewModelFontSelectionModeViewsVisibility = 0;
        int viewModelFontSelectionModeTitleTextVisibility = 0;
        int viewModelFontSelectionModeArrowRotation = 0;
        ObservableBoolean viewModelSelected1 = null;
        ObservableBoolean viewModelVisible1 = null;
        ObservableBoolean viewModelEnabled1 = null;
        LiveData viewModelPendingFontColor1 = null;
        LiveData viewModelFontSelectionMode1 = null;
        FontVM viewModel = mViewModel;

        // 0x7f covers bits 0 to 6 (the field, model and invalidate-all bits); the derived bits
        // from 0x80 up are only set inside this block.
        if ((dirtyFlags & 0x7fL) != 0) {

                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selected
                            viewModelSelected1 = viewModel.selected;
                        }
                        // Registering under slot 0 ties later changes of this ObservableBoolean to
                        // onFieldChange case 0. With a null model, null is registered, which drops
                        // the earlier registration, and viewModelSelected stays false.
                        updateRegistration(0, viewModelSelected1);

                        if (viewModelSelected1 != null) {
                            // read viewModel.selected.get()
                            viewModelSelected = viewModelSelected1.get();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visible
                            viewModelVisible1 = viewModel.visible;
                        }
                        updateRegistration(1, viewModelVisible1);

                        if (viewModelVisible1 != null) {
                            // read viewModel.visible.get()
                            viewModelVisible = viewModelVisible1.get();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.enabled
                            viewModelEnabled1 = viewModel.enabled;
                        }
                        updateRegistration(2, viewModelEnabled1);

                        if (viewModelEnabled1 != null) {
                            // read viewModel.enabled.get()
                            viewModelEnabled = viewModelEnabled1.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pendingFontColor
                            viewModelPendingFontColor1 = viewModel.pendingFontColor;
                        }
                        // LiveData uses the same slot scheme: an update of this value reaches
                        // onFieldChange case 3 and sets bit 3.
                        updateLiveDataRegistration(3, viewModelPendingFontColor1);

                        // safeUnbox turns a missing model, a missing LiveData or a null value into
                        // 0, which is then handled as the zero color below.
                        viewModelPendingFontColor = ViewDataBinding.safeUnbox(viewModelPendingFontColor1 != null ? (java.lang.Integer) viewModelPendingFontColor1.getValue() : null);
                        viewModelPendingFontColorIsZero = viewModelPendingFontColor == 0;
                        if((dirtyFlags & 0x68L) != 0) {
                            if(viewModelPendingFontColorIsZero) {
                                dirtyFlags |= 0x4000L;
                            }
                            else {
                                dirtyFlags |= 0x2000L;
                            }
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.fontSelectionMode
                            viewModelFontSelectionMode1 = viewModel.fontSelectionMode;
                        }
                        updateLiveDataRegistration(4, viewModelFontSelectionMode1);

                        // A null model, LiveData or value unboxes to false: the icons and the
                        // check mark are shown, the title is hidden and the arrow is not rotated.
                        boolean viewModelFontSelectionMode = ViewDataBinding.safeUnbox(viewModelFontSelectionMode1 != null ? (java.lang.Boolean) viewModelFontSelectionMode1.getValue() : null);
                        if((dirtyFlags & 0x70L) != 0) {
                            if(viewModelFontSelectionMode) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                            }
                            else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                            }
                        }
                        // Example: fontSelectionMode true gives 8 (View.GONE) for the check mark
                        // and the start, end and free icons, 0 (View.VISIBLE) for the title, and a
                        // 90 degree arrow. False gives the reverse with no rotation. The more icon
                        // and the divider are not touched.
                        viewModelFontSelectionModeViewsVisibility = (viewModelFontSelectionMode) ? (8) : (0);
                        viewModelFontSelectionModeTitleTextVisibility = (viewModelFontSelectionMode) ? (0) : (8);
                        viewModelFontSelectionModeArrowRotation = (viewModelFontSelectionMode) ? (90) : (0);
                }
        }
        // Example: null and 0 both end as 0xff000000, while 0xffff0000 reaches the check mark
        // unchanged.
        if ((dirtyFlags & 0x68L) != 0) {
                // a pending color of 0 is shown as opaque black
                if (viewModelPendingFontColorIsZero) {
                    viewModelPendingFontColor = 0xff000000;
                }
        }
        // Listeners are attached only on the invalidate-all pass; since onViewClick reads
        // mViewModel at click time, a new model needs no new listeners.
        if ((dirtyFlags & 0x40L) != 0) {
            ViewBindingAdapters.setOnClick(this.checkMark, mCallback5);
            ViewBindingAdapters.setOnClick(this.iconStart, mCallback2);
            ViewBindingAdapters.setOnClick(this.iconArrow, mCallback1);
            ViewBindingAdapters.setOnClick(this.iconEnd, mCallback6);
            ViewBindingAdapters.setOnClick(this.iconFree, mCallback3);
            ViewBindingAdapters.setOnClick(this.iconMore, mCallback4);
        }
        // Uses the same mask as the read above, so the views only change when bit 4, 5 or 6 was
        // dirty and the three local values hold fresh results.
        if ((dirtyFlags & 0x70L) != 0) {
                this.checkMark.setVisibility(viewModelFontSelectionModeViewsVisibility);
                this.iconStart.setVisibility(viewModelFontSelectionModeViewsVisibility);
                this.iconEnd.setVisibility(viewModelFontSelectionModeViewsVisibility);
                this.iconFree.setVisibility(viewModelFontSelectionModeViewsVisibility);
                this.titleText.setVisibility(viewModelFontSelectionModeTitleTextVisibility);
            // api target 11
            if(getBuildSdkInt() >= 11) {
                this.iconArrow.setRotation(viewModelFontSelectionModeArrowRotation);
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.checkMark.setMainColor(viewModelPendingFontColor);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The start icon receives enabled together with the blue select and light grey colors,
            // both resolved from resources on every pass that reaches here.
            ViewBindingAdapters.setSelectedColor(this.iconStart, viewModelEnabled, getColorFromResource(this.iconStart, R.color.public_theme_blue_select), getColorFromResource(this.iconStart, R.color.public_theme_light_grey));
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Note the pairing: iconEnd's enabled state follows viewModel.visible and iconFree's
            // follows viewModel.selected. Each is refreshed only when its own bit, the model bit
            // or invalidate-all is set.
            ViewBindingAdapters.setEnabled(this.iconEnd, viewModelVisible);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingAdapters.setEnabled(this.iconFree, viewModelSelected);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        FontVM viewModel = mViewModel;

        // Example: tapping the arrow sends id 1 to onFontButtonClicked, more sends id 2 to
        // onFontPanelOpenClicked, start sends id 3 to hideFontPanel, free sends id 4 to
        // onSizeDownClicked, end sends id 5 to onSizeUpClicked and the check mark sends id 6 to
        // onCheckMarkClicked. With no model set, the tap is ignored.
        switch(sourceId) {
            case 1: {
                if ((viewModel) != (null)) {
                    viewModel.onFontButtonClicked();
                }
                break;
            }
            case 6: {
                if ((viewModel) != (null)) {
                    viewModel.onCheckMarkClicked();
                }
                break;
            }
            case 3: {
                if ((viewModel) != (null)) {
                    viewModel.hideFontPanel();
                }
                break;
            }
            case 5: {
                if ((viewModel) != (null)) {
                    viewModel.onSizeUpClicked();
                }
                break;
            }
            case 2: {
                if ((viewModel) != (null)) {
                    viewModel.onFontPanelOpenClicked();
                }
                break;
            }
            case 4: {
                if ((viewModel) != (null)) {
                    viewModel.onSizeDownClicked();
                }
                break;
            }

        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel.visible
        flag 2 (0x4L): viewModel.enabled
        flag 3 (0x8L): viewModel.pendingFontColor
        flag 4 (0x10L): viewModel.fontSelectionMode
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
        flags 7, 9, 11 (0x80L, 0x200L, 0x800L): viewModel.fontSelectionMode is false
        flags 8, 10, 12 (0x100L, 0x400L, 0x1000L): viewModel.fontSelectionMode is true
        flag 13 (0x2000L): viewModel.pendingFontColor != 0
        flag 14 (0x4000L): viewModel.pendingFontColor == 0
    flag mapping end*/
}
