/*
 * Binds the search bar layout to a SearchViewModel in both directions. Six observable fields of
 * the model sit in registration slots 0 to 5, and a change to any of them sets one bit in
 * mDirtyFlags. executeBindings later takes and clears those bits, recomputes only the affected
 * values and applies them to the views. Clicks and edits travel the other way through forwarders
 * into onViewClick and onTextChange, which call the model, while SearchTextInverseListener writes
 * typed text into searchText.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.BR;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding2.TextChangeForwarder;
import cn.norvavio.pdf.editor.binding2.ViewClickForwarder;
import cn.norvavio.pdf.editor.shell.search.SearchViewModel;
import cn.norvavio.pdf.share.binding.ViewBindingAdapters;

public class SearchBarBinding extends SearchBarBaseBinding implements ViewClickForwarder.ViewClickHandler, TextChangeForwarder.TextChangeHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;
    private static final SparseIntArray sViewsWithIds;
    // Inverse binding from the search input back to viewModel.searchText
    private InverseBindingListener searchTextListener = new SearchTextInverseListener(this);
    /**
     * Bits 0 to 5 track the six observable fields, 0x40 a new model and 0x80 a full pass. -1L
     * marks everything pending until the constructor's invalidateAll sets 0x80.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    /**
     * This row is shown, or hidden as INVISIBLE, by viewModel.panelVisible.
     */
    private final LinearLayout mboundView5;

    /**
     * Shown when maskVisible is true, otherwise removed from the layout (GONE).
     */
    private final FrameLayout mboundView8;
    /**
     * Each callback is created once in the constructor and attached to its view only during a full
     * pass (bit 0x80).
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback7;
    private final TextViewBindingAdapter.OnTextChanged mCallback5;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id, in slots 9 and 10. The other slots come from the
        // layout's binding tags, for 11 slots in all, matching the array size below.
        sViewsWithIds.put(R.id.pdf_title_bar, 9);
        sViewsWithIds.put(R.id.top_layout, 10);
    }

    public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11 , sIncludes, sViewsWithIds));
    }
    private SearchBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 reserves the observable slots 0 to 5 that updateRegistration and onFieldChange use.
        // The view slots are 1 back, 3 next, 9 container, 4 clear, 2 input, 7 prev, 6 replace and
        // 10 options; slots 0, 5 and 8 are kept as private fields below.
        super(bindingComponent, root, 6
        , (ImageView) bindings[1]
        , (ImageView) bindings[3]
        , (FrameLayout) bindings[9]
        , (ImageView) bindings[4]
        , (EditText) bindings[2]
        , (ImageView) bindings[7]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[10]
        );
        // Tags on the bound views are cleared once they are mapped; setRootTag then links this
        // binding to the root.
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.clearButton.setTag(null);
        this.searchInput.setTag(null);
        this.prevButton.setTag(null);
        this.replaceButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickForwarder(this, 6);
        mCallback7 = new ViewClickForwarder(this, 4);
        mCallback5 = new TextChangeForwarder(this, 2);
        mCallback2 = new ViewClickForwarder(this, 5);
        mCallback6 = new ViewClickForwarder(this, 3);
        mCallback4 = new ViewClickForwarder(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies inside every mask tested in executeBindings (0xc1, 0xc2, 0xc4, 0xc8,
                // 0xd0, 0xe0). A full pass therefore re-reads all six fields, and it also attaches
                // the listeners, which only this bit does.
                mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only BR.viewModel is accepted; any other id returns false and changes nothing.
            if (BR.viewModel == variableId) {
                setViewModel((SearchViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    @Override
    public void setViewModel(SearchViewModel viewModel) {
        // Sets bit 0x40, which lies in all six masks, so the next pass re-reads and re-registers
        // every field of the new model. Listeners are not re-attached, because 0x80 stays clear. A
        // null model makes every value fall back to hidden, empty or disabled.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Announces the property to observers of this binding, then schedules the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so this switch
        // must follow the same 0 to 5 order. A true result makes the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrevVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMaskVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelNextVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelSearchText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelPanelVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelReplaceVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPrevVisible(ObservableBoolean field, int fieldId) {
        // Only a whole-field notification (BR.all) marks bit 0x1; any other property id is ignored
        // and returns false, so no rebind follows.
        if (fieldId == BR.all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaskVisible(ObservableBoolean field, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextVisible(ObservableBoolean field, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * This also fires after the inverse listener writes typed text into searchText, so each
     * keystroke leads to a rebind that sets the same text back on the input.
     */
    private boolean onChangeViewModelSearchText(ObservableField<String> field, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPanelVisible(ObservableBoolean field, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReplaceVisible(ObservableBoolean field, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block works on the same model even if setViewModel runs during the
        // pass.
        SearchViewModel viewModel = this.viewModel;
        int prevVisibility = 0;
        int maskVisibility = 0;
        int nextVisibility = 0;
        String searchTextValue = null;
        int panelVisibility = 0;
        int replaceVisibility = 0;
        boolean hasSearchText = false;

        // 0xff covers bits 0 to 7, the bits that can request work, and each block below runs when
        // its own bit, 0x40 or 0x80 is set. For example, if only panelVisible changes, the flags
        // are 0x10. 0x10 & 0xd0 is nonzero, while 0x10 & 0xc1, 0xc2, 0xc4, 0xc8 and 0xe0 are all
        // zero, so only the panel row is updated.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableBoolean viewModelPrevVisible = null;
                if (viewModel != null) {
                    // read viewModel.prevVisible
                    viewModelPrevVisible = viewModel.prevVisible;
                }
                // Moves slot 0's listener to the current field and releases any earlier one. A
                // null field just clears the slot, so later changes on an old model are not heard.
                updateRegistration(0, viewModelPrevVisible);

                // False by default, so with no model or no field the prev button ends up
                // INVISIBLE.
                boolean viewModelPrevVisibleGet = false;
                if (viewModelPrevVisible != null) {
                    // read viewModel.prevVisible.get()
                    viewModelPrevVisibleGet = viewModelPrevVisible.get();
                }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelPrevVisibleGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read viewModel.prevVisible.get() ? View.VISIBLE : View.INVISIBLE
                prevVisibility = ((viewModelPrevVisibleGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // Unlike the other visibility values, a false maskVisible gives GONE, so the mask
            // frame gives up its space rather than keeping it.
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean viewModelMaskVisible = null;
                if (viewModel != null) {
                    // read viewModel.maskVisible
                    viewModelMaskVisible = viewModel.maskVisible;
                }
                updateRegistration(1, viewModelMaskVisible);

                boolean viewModelMaskVisibleGet = false;
                if (viewModelMaskVisible != null) {
                    // read viewModel.maskVisible.get()
                    viewModelMaskVisibleGet = viewModelMaskVisible.get();
                }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelMaskVisibleGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read viewModel.maskVisible.get() ? View.VISIBLE : View.GONE
                maskVisibility = ((viewModelMaskVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableBoolean viewModelNextVisible = null;
                if (viewModel != null) {
                    // read viewModel.nextVisible
                    viewModelNextVisible = viewModel.nextVisible;
                }
                updateRegistration(2, viewModelNextVisible);

                boolean viewModelNextVisibleGet = false;
                if (viewModelNextVisible != null) {
                    // read viewModel.nextVisible.get()
                    viewModelNextVisibleGet = viewModelNextVisible.get();
                }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelNextVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read viewModel.nextVisible.get() ? View.VISIBLE : View.INVISIBLE
                nextVisibility = ((viewModelNextVisibleGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // A null model, field or string counts as empty: searchTextValue stays null and
            // hasSearchText stays false, which disables the clear button. For example, "" gives
            // false and "pdf" gives true.
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> viewModelSearchText = null;
                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.searchText;
                }
                updateRegistration(3, viewModelSearchText);

                if (viewModelSearchText != null) {
                    // read viewModel.searchText.get()
                    searchTextValue = viewModelSearchText.get();
                }

                // read viewModel.searchText.get().length() > 0
                hasSearchText = (searchTextValue != null ? searchTextValue.length() : 0) > 0;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean viewModelPanelVisible = null;
                if (viewModel != null) {
                    // read viewModel.panelVisible
                    viewModelPanelVisible = viewModel.panelVisible;
                }
                updateRegistration(4, viewModelPanelVisible);

                boolean viewModelPanelVisibleGet = false;
                if (viewModelPanelVisible != null) {
                    // read viewModel.panelVisible.get()
                    viewModelPanelVisibleGet = viewModelPanelVisible.get();
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelPanelVisibleGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read viewModel.panelVisible.get() ? View.VISIBLE : View.INVISIBLE
                panelVisibility = ((viewModelPanelVisibleGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableBoolean viewModelReplaceVisible = null;
                if (viewModel != null) {
                    // read viewModel.replaceVisible
                    viewModelReplaceVisible = viewModel.replaceVisible;
                }
                updateRegistration(5, viewModelReplaceVisible);

                boolean viewModelReplaceVisibleGet = false;
                if (viewModelReplaceVisible != null) {
                    // read viewModel.replaceVisible.get()
                    viewModelReplaceVisibleGet = viewModelReplaceVisible.get();
                }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelReplaceVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read viewModel.replaceVisible.get() ? View.VISIBLE : View.INVISIBLE
                replaceVisibility = ((viewModelReplaceVisibleGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            // Reached only on a full pass. The click listeners, the 255-character limit and the
            // text watcher do not depend on model values, so they are attached once rather than on
            // every change.
            ViewBindingAdapters.setOnClick(this.backButton, mCallback4);
            ViewBindingAdapters.setOnClick(this.nextButton, mCallback6);
            ViewBindingAdapters.setOnClick(this.clearButton, mCallback7);
            TextViewBindingAdapter.setMaxLength(this.searchInput, 255);
            // Each edit goes two ways: mCallback5 passes it to viewModel.onTextChanged, and
            // searchTextListener copies the full text into viewModel.searchText.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, mCallback5, null, searchTextListener);
            ViewBindingAdapters.setOnClick(this.prevButton, mCallback1);
            ViewBindingAdapters.setOnClick(this.replaceButton, mCallback2);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Each view is written under the same mask as the block that computed its value, so a
            // value is applied only when it was just recomputed.
            this.nextButton.setVisibility(nextVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView5.setVisibility(panelVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.mboundView8.setVisibility(maskVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // TextViewBindingAdapter.setText skips unchanged text, which keeps the text written
            // back by the inverse listener from being reapplied and resetting the cursor.
            ViewBindingAdapters.setEnabled(this.clearButton, hasSearchText);
            TextViewBindingAdapter.setText(this.searchInput, searchTextValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.prevButton.setVisibility(prevVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.replaceButton.setVisibility(replaceVisibility);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int ___bindingId, View callbackArg0) {
        // The ids come from the forwarders built in the constructor. Each case reads the model at
        // click time, so a click before setViewModel, or after the model is set to null, does
        // nothing.
        switch(___bindingId) {
            case 1: {
                SearchViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBackClick();
                }
                break;
            }
            case 3: {
                SearchViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onNextClick();
                }
                break;
            }
            case 4: {
                SearchViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClearClick();
                }
                break;
            }
            case 5: {
                SearchViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onReplaceClick();
                }
                break;
            }
            case 6: {
                SearchViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPrevClick();
                }
                break;
            }
        }
    }
    @Override
    public final void onTextChange(int ___bindingId, CharSequence callbackArg0, int callbackArg1, int callbackArg2, int callbackArg3) {
        // Only one text forwarder exists, so the id is not checked; the text and its start, before
        // and count values are passed through unchanged.
        SearchViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onTextChanged(callbackArg0, callbackArg1, callbackArg2, callbackArg3);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.prevVisible
        flag 1 (0x2L): viewModel.maskVisible
        flag 2 (0x4L): viewModel.nextVisible
        flag 3 (0x8L): viewModel.searchText
        flag 4 (0x10L): viewModel.panelVisible
        flag 5 (0x20L): viewModel.replaceVisible
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.nextVisible.get() is false
        flag 9 (0x200L): viewModel.nextVisible.get() is true
        flag 10 (0x400L): viewModel.replaceVisible.get() is false
        flag 11 (0x800L): viewModel.replaceVisible.get() is true
        flag 12 (0x1000L): viewModel.maskVisible.get() is false
        flag 13 (0x2000L): viewModel.maskVisible.get() is true
        flag 14 (0x4000L): viewModel.prevVisible.get() is false
        flag 15 (0x8000L): viewModel.prevVisible.get() is true
        flag 16 (0x10000L): viewModel.panelVisible.get() is false
        flag 17 (0x20000L): viewModel.panelVisible.get() is true
    flag mapping end*/
}
