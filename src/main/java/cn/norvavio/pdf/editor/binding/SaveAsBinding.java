/*
 * Binds the save-as layout to a SaveAsViewModel in both directions. setViewModel stores the model
 * and sets a dirty bit. executeBindings then reads the model's canSave, fileName, loading and
 * saveEnabled observables and registers each in its own observer slot, so later changes come back
 * through onFieldChange. It pushes the values into the title through bindEnabled, into the hint
 * and radio group visibility, into the two radios and into the file-name field. A full invalidate
 * also installs three inverse listeners that write radio and text edits back into loading and
 * fileName. Dirty flags are changed under the instance lock; view updates run outside it.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.BR;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.save.SaveAsViewModel;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public class SaveAsBinding extends SaveAsBaseBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Only the five views with no expression (slots 8–12) are found by id; slots 0–7 are the bound
     * views that the constructor casts and whose tags it clears.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.content, 8);
        viewIdMap.put(R.id.toolbar, 9);
        viewIdMap.put(R.id.tv_diver_title, 10);
        viewIdMap.put(R.id.tv_document, 11);
        viewIdMap.put(R.id.tv_change_path, 12);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final FrameLayout overlayLayout;
    /**
     * Shown only while canSave is true; it shares one computed visibility with pathRadioGroup.
     */
    @NonNull
    private final TextView emptyHintView;
    @NonNull
    private final RadioGroup pathRadioGroup;

    /**
     * Package-private so the inverse listeners can read isChecked; this radio is bound to loading
     * and secondRadio to its negation, which keeps the pair opposite.
     */
    final RadioButton firstRadio;
    final RadioButton secondRadio;
            /**
             * Field initializers run before the constructor body calls invalidateAll, so all three
             * listeners exist when the first executeBindings attaches them.
             */
            private InverseBindingListener firstRadioListener = new SaveAsFirstRadioListener(this);
            private InverseBindingListener secondRadioListener = new SaveAsSecondRadioListener(this);
            private InverseBindingListener nameListener = new SaveAsNameListener(this);

    // dirty flags
    private long dirtyFlags = -1;

    public SaveAsBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView) {
        // 13 slots: the root and seven bound views at 0–7, plus the five mapped ids at 8–12.
        this(component, rootView, mapBindings(component, rootView, 13, includedLayouts, viewIdMap));
    }

    private SaveAsBinding(@NonNull final DataBindingComponent component, @NonNull final View rootView, @NonNull final Object[] bindings) {
        // 4 is the number of observer slots that updateRegistration fills later: 0 canSave, 1
        // fileName, 2 loading, 3 saveEnabled.
        super(component, rootView, 4
                , (TextView) bindings[7]
                , (LinearLayout) bindings[8]
                , (KSToolbar) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (EditText) bindings[2]
        );
        this.titleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlayLayout = (FrameLayout) bindings[1];
        this.overlayLayout.setTag(null);
        this.emptyHintView = (TextView) bindings[3];
        this.emptyHintView.setTag(null);
        this.pathRadioGroup = (RadioGroup) bindings[4];
        this.pathRadioGroup.setTag(null);
        this.firstRadio = (RadioButton) bindings[5];
        this.firstRadio.setTag(null);
        this.secondRadio = (RadioButton) bindings[6];
        this.secondRadio.setTag(null);
        this.fileNameEdit.setTag(null);
        this.setRootTag(rootView);
        // Sets 0x20, which every mask tested in executeBindings contains, so the first pass reads
        // all four observables and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable; a value
        // of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SaveAsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final SaveAsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in each model mask (0x31, 0x32, 0x34, 0x38), so swapping the model re-reads
            // and re-registers all four observables.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; the pending bits it drops are still covered, because 0x20
            // alone passes every mask.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 is registered with canSave in executeBindings, so this handler tracks canSave
     * whatever its name says; bit 0x1 leads to the visibility update under mask 0x31.
     */
    private boolean onFirstFlagChanged(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            // Only BR.def marks the bit and returns true, which makes the base class schedule a
            // rebind; other property ids are ignored.
            case BR.def: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 holds loading; bit 0x4 reaches both radios through mask 0x34.
     */
    private boolean onSecondFlagChanged(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case BR.def: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 holds fileName; bit 0x2 re-reads it and rewrites the EditText through mask 0x32.
     */
    private boolean onNameFieldChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case BR.def: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 holds saveEnabled; bit 0x8 updates the title through mask 0x38.
     */
    private boolean onEnabledFlagChanged(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case BR.def: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot passed to updateRegistration. The unchecked casts hold because each
     * slot is only ever registered with the type read for it below.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFirstFlagChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onNameFieldChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onSecondFlagChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onEnabledFlagChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during the view
            // updates sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelEmptyVisibility = 0;
        ObservableField<java.lang.String> viewModelFileName = null;
        java.lang.String viewModelFileNameGet = null;
        boolean viewModelLoadingSecondFalse = false;
        boolean viewModelLoadingGet = false;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelSaveEnabledGet = false;
        ObservableBoolean viewModelSaveEnabled = null;
        boolean viewModelCanSaveGet = false;
        ObservableBoolean viewModelCanSave = null;
        // With a null model every read below is skipped. The hint and radio group become GONE, the
        // title gets false, the first radio is unchecked, the second is checked and the EditText
        // gets null.
        SaveAsViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.canSave
                            viewModelCanSave = viewModel.canSave;
                        }
                        // Replaces whatever slot 0 observed before; with null it just drops the
                        // old listener, so a discarded model stops triggering rebinds.
                        updateRegistration(0, viewModelCanSave);


                        if (viewModelCanSave != null) {
                            // read viewModel.canSave.get()
                            viewModelCanSaveGet = viewModelCanSave.get();
                        }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelCanSaveGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read viewModelCanSaveGet ? View.VISIBLE : View.GONE
                        viewModelEmptyVisibility = ((viewModelCanSaveGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.fileName
                            viewModelFileName = viewModel.fileName;
                        }
                        updateRegistration(1, viewModelFileName);


                        if (viewModelFileName != null) {
                            // read viewModel.fileName.get()
                            viewModelFileNameGet = viewModelFileName.get();
                        }
                }
                // Mask 0x34. Example: loading true gives viewModelLoadingGet true and its negation
                // false, so the first radio is checked and the second is cleared.
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.loading;
                        }
                        updateRegistration(2, viewModelLoading);


                        if (viewModelLoading != null) {
                            // read viewModel.loading.get()
                            viewModelLoadingGet = viewModelLoading.get();
                        }


                        // read !viewModelLoadingGet
                        viewModelLoadingSecondFalse = !viewModelLoadingGet;
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.saveEnabled
                            viewModelSaveEnabled = viewModel.saveEnabled;
                        }
                        updateRegistration(3, viewModelSaveEnabled);


                        if (viewModelSaveEnabled != null) {
                            // read viewModel.saveEnabled.get()
                            viewModelSaveEnabledGet = viewModelSaveEnabled.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // Passes saveEnabled, or false when there is no model, to the shared bindEnabled
            // adapter for the title.
            cn.norvavio.pdf.share.binding.ViewBindingAdapters.bindEnabled(this.titleText, viewModelSaveEnabledGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Example: canSave true gives View.VISIBLE for both views; canSave false or absent
            // gives View.GONE for both.
            this.emptyHintView.setVisibility(viewModelEmptyVisibility);
            this.pathRadioGroup.setVisibility(viewModelEmptyVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.firstRadio, viewModelLoadingGet);
            CompoundButtonBindingAdapter.setChecked(this.secondRadio, viewModelLoadingSecondFalse);
        }
        // Runs only on invalidate-all, that is at construction or on an explicit invalidateAll.
        // The listeners read owner.viewModel when they fire, so a model change needs no
        // reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            // Passing null leaves no plain checked-change callback, only the inverse listener that
            // writes the new state back to loading.
            CompoundButtonBindingAdapter.setListeners(this.firstRadio, (android.widget.CompoundButton.OnCheckedChangeListener)null, firstRadioListener);
            CompoundButtonBindingAdapter.setListeners(this.secondRadio, (android.widget.CompoundButton.OnCheckedChangeListener)null, secondRadioListener);
            // Only the inverse listener is attached; each text change calls nameListener, which
            // pushes the text into fileName.
            TextViewBindingAdapter.setTextWatcher(this.fileNameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // setText compares with the current text before writing, so the value nameListener
            // just stored comes back without rewriting the field, and the loop ends.
            TextViewBindingAdapter.setText(this.fileNameEdit, viewModelFileNameGet);
        }
    }
    // flag mapping
        //   flag 0 (0x1L): viewModel.canSave
        //   flag 1 (0x2L): viewModel.fileName
        //   flag 2 (0x4L): viewModel.loading
        //   flag 3 (0x8L): viewModel.saveEnabled
        //   flag 4 (0x10L): viewModel
        //   flag 5 (0x20L): invalidate all
        //   flag 6 (0x40L): viewModel.canSave.get() is false
        //   flag 7 (0x80L): viewModel.canSave.get() is true
    //   flag mapping end
}
