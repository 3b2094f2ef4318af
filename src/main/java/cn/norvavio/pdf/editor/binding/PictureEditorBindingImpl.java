/*
 * Passes a PictureEditorVM's canRedo and canUndo values to bindEnabled for two views, and routes
 * clicks on four views to a PictureEditorCallback. Each input has its own dirty bit, and setting
 * either variable or a change in either observable ORs that bit in and requests a rebind.
 * executeBindings then re-reads only the observables whose masks are hit and moves the listeners
 * to them with updateRegistration. bindOnClick runs only on a full rebind, and the callback is
 * read when a click happens.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.editor.BindingVariables;
import cn.norvavio.pdf.editor.shell.picture.PictureEditorVM;

public class PictureEditorBindingImpl extends PictureEditorBinding implements cn.norvavio.pdf.editor.binding2.ViewClickForwarder.ViewClickHandler {

    /**
     * One final forwarder per clickable view, each built with this binding and its own id.
     */
    private final android.view.View.OnClickListener thirdClickListener;
    private final android.view.View.OnClickListener fourthClickListener;
    private final android.view.View.OnClickListener firstClickListener;
    private final android.view.View.OnClickListener secondClickListener;
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The id-mapped views take slots 5 and 6, after the root at 0 and the tagged views at 1 to
        // 4. The constructor casts slot 5 to LinearLayout and slot 6 to RelativeLayout, so these
        // numbers and those casts must change together.
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.pdf_title_bar, 5);
        sViewsWithIds.put(cn.norvavio.pdf.editor.R.id.top_layout, 6);
    }
    private final android.widget.ImageView closeButton;

    public PictureEditorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, four tagged views and two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PictureEditorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 2: canRedo is watched at local id 0 and canUndo at local id 1.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Tags are cleared on the five views in slots 0 to 4 that expressions use; slots 5 and 6
        // are only exposed as fields.
        this.pictureIcon.setTag(null);
        this.titleText.setTag(null);
        this.moreButton.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[4];
        this.closeButton.setTag(null);
        this.contentFrame.setTag(null);
        setRootTag(root);
        thirdClickListener = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 3);
        fourthClickListener = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 4);
        firstClickListener = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 1);
        secondClickListener = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask executeBindings tests (0x17, 0x15, 0x16 and 0x10),
                // so it refreshes both enabled values and the click listeners.
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Two ids are accepted; an unknown id leaves both fields untouched and returns false.
            if (BindingVariables.pictureEditorVM == variableId) {
                setPictureEditorVM((cn.norvavio.pdf.editor.shell.picture.PictureEditorVM) variable);
            }
            else if (BindingVariables.pictureActions == variableId) {
                setPictureActions((cn.norvavio.pdf.editor.shell.picture.PictureEditorCallback) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setPictureEditorVM(PictureEditorVM PictureEditorVM) {
        this.pictureEditorVM = PictureEditorVM;
        synchronized(this) {
            // 0x4 falls inside both the 0x15 and 0x16 masks, so a new model refreshes both values
            // and moves both listeners to its observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.pictureEditorVM);
        super.requestRebind();
    }
    @Override
    public void setPictureActions(cn.norvavio.pdf.editor.shell.picture.PictureEditorCallback PictureActions) {
        this.pictureActions = PictureActions;
        synchronized(this) {
            // 0x8 is in none of the masks executeBindings tests, so the requested rebind changes
            // no view, and clicks simply read the new callback.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.pictureActions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is canRedo and id 1 is canUndo, as registered in executeBindings.
                return onLoadingChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onOtherFlagChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(android.databinding.ObservableBoolean PictureEditorVMCanRedo, int fieldId) {
        // Sets 0x1, which hits only the 0x15 mask, so only the pictureIcon value is refreshed.
        if (fieldId == BindingVariables.observableValue) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onOtherFlagChanged(android.databinding.ObservableBoolean PictureEditorVMCanUndo, int fieldId) {
        // Sets 0x2, which hits only the 0x16 mask, so canUndo is re-read for moreButton and
        // nothing else changes.
        if (fieldId == BindingVariables.observableValue) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock, so a change arriving mid-pass sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.norvavio.pdf.editor.shell.picture.PictureEditorVM pictureEditorVM = this.pictureEditorVM;
        cn.norvavio.pdf.editor.shell.picture.PictureEditorCallback pictureActions = this.pictureActions;
        boolean pictureEditorVMCanRedo = false;
        android.databinding.ObservableBoolean pictureEditorVMCanRedo1 = null;
        boolean pictureEditorVMCanUndo = false;
        android.databinding.ObservableBoolean pictureEditorVMCanUndo1 = null;

        // 0x17 is the union of 0x15 and 0x16, so neither observable is read when only 0x8 is set.
        if ((dirtyFlags & 0x17L) != 0) {



                // Example: with only 0x1 set, 0x1 & 0x15 is 0x1, so canRedo is read, while 0x1 &
                // 0x16 is 0, so canUndo is skipped.
                if ((dirtyFlags & 0x15L) != 0) {


                        // With a null model the observable stays null, updateRegistration with
                        // null drops the old listener, and the value passed on falls back to
                        // false.
                        if (pictureEditorVM != null) {
                            pictureEditorVMCanRedo1 = pictureEditorVM.canRedo;
                        }
                        updateRegistration(0, pictureEditorVMCanRedo1);


                        if (pictureEditorVMCanRedo1 != null) {
                            pictureEditorVMCanRedo = pictureEditorVMCanRedo1.get();
                        }
                }
                if ((dirtyFlags & 0x16L) != 0) {


                        if (pictureEditorVM != null) {
                            pictureEditorVMCanUndo1 = pictureEditorVM.canUndo;
                        }
                        updateRegistration(1, pictureEditorVMCanUndo1);


                        if (pictureEditorVMCanUndo1 != null) {
                            pictureEditorVMCanUndo = pictureEditorVMCanUndo1.get();
                        }
                }
        }
        // The four forwarders are final, so they are passed to bindOnClick only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            cn.norvavio.pdf.share.binding.ViewBindingAdapters.bindOnClick(this.pictureIcon, secondClickListener);
            cn.norvavio.pdf.share.binding.ViewBindingAdapters.bindOnClick(this.titleText, firstClickListener);
            cn.norvavio.pdf.share.binding.ViewBindingAdapters.bindOnClick(this.moreButton, thirdClickListener);
            cn.norvavio.pdf.share.binding.ViewBindingAdapters.bindOnClick(this.closeButton, fourthClickListener);
        }
        // moreButton receives canUndo and pictureIcon receives canRedo, each only when its own
        // mask is hit.
        if ((dirtyFlags & 0x16L) != 0) {
            cn.norvavio.pdf.share.binding.ViewBindingAdapters.bindEnabled(this.moreButton, pictureEditorVMCanUndo);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            cn.norvavio.pdf.share.binding.ViewBindingAdapters.bindEnabled(this.pictureIcon, pictureEditorVMCanRedo);
        }
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads pictureActions at click time, and a null callback makes the click a
        // no-op. Ids 1 to 4 are titleText (insert), pictureIcon (redo), moreButton (undo) and
        // closeButton (confirm).
        switch(sourceId) {
            case 3: {
                {
                    cn.norvavio.pdf.editor.shell.picture.PictureEditorCallback pictureActions = this.pictureActions;
                    if (pictureActions != null) {
                        pictureActions.onUndo();
                    }
                }
                break;
            }
            case 4: {
                {
                    cn.norvavio.pdf.editor.shell.picture.PictureEditorCallback pictureActions = this.pictureActions;
                    if (pictureActions != null) {
                        pictureActions.onConfirm();
                    }
                }
                break;
            }
            case 1: {
                {
                    cn.norvavio.pdf.editor.shell.picture.PictureEditorCallback pictureActions = this.pictureActions;
                    if (pictureActions != null) {
                        pictureActions.onInsertImage();
                    }
                }
                break;
            }
            case 2: {
                {
                    cn.norvavio.pdf.editor.shell.picture.PictureEditorCallback pictureActions = this.pictureActions;
                    if (pictureActions != null) {
                        pictureActions.onRedo();
                    }
                }
                break;
            }
        }
    }

    // 0x1L: canRedo changed, 0x2L: canUndo changed, 0x4L: pictureEditorVM set,
    // 0x8L: pictureActions set, 0x10L: the whole layout needs to be rebound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
