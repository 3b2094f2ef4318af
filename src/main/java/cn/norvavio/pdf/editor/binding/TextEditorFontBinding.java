/*
 * Binds a text-editor screen with an embedded font panel to two view models. TextEditorVM supplies
 * the undo, redo and toolbar flags that enable the toolbar views. FontVM supplies the download
 * bar's visibility, message and action text, plus the included font layout's model. Each
 * observable is registered under a local field id, and a change to it sets one bit in mDirtyFlags;
 * the setters set bits 128 and 256, and invalidateAll sets 512. executeBindings copies and clears
 * the bits under the lock, re-reads only the sources whose masks match, updates the views and then
 * runs the included binding.
 */
package cn.norvavio.pdf.editor.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.BindingVariables;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding2.ViewClickForwarder;
import cn.norvavio.pdf.editor.shell.text.TextEditorVM;
import cn.norvavio.pdf.editor.shell.text.font.FontVM;
import cn.norvavio.pdf.share.binding.ViewBindingAdapters;

public class TextEditorFontBinding extends TextEditorFragmentBinding implements ViewClickForwarder.ViewClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    private final TextView mboundView2;
    private final View.OnClickListener mBubblingClickListener4;
    private final View.OnClickListener mBubblingClickListener2;
    private final View.OnClickListener mBubblingClickListener3;
    private final View.OnClickListener mBubblingClickListener1;
    private final View.OnClickListener mBubblingClickListener0;
    private long mDirtyFlags;

    static {
        // Twelve slots in total. Slot 5 contains the included pdf_font_layout, whose binding lands
        // in slot 9, and the title bar and top layout ids take slots 10 and 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(5, new String[]{"pdf_font_layout"}, new int[]{9}, new int[]{R.layout.pdf_font_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pdf_title_bar, 10);
        sViewsWithIds.put(R.id.top_layout, 11);
    }

    public TextEditorFontBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TextEditorFontBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local field ids used for observable registrations, which run from
        // 0 to 6 in onFieldChange. Slots 6 and 7 are not passed up; they are kept below as private
        // views.
        super(bindingComponent, root, 7, (ImageView) bindings[1], (TextView) bindings[4], (ImageView) bindings[2], (FrameLayout) bindings[5], (AbstractFontItemBinding) bindings[9], (LinearLayout) bindings[10], (RelativeLayout) bindings[0], (ImageView) bindings[3], (ConstraintLayout) bindings[11], (TextView) bindings[8]);
        this.mDirtyFlags = -1L;
        this.leftIcon.setTag(null);
        this.actionText.setTag(null);
        this.middleIcon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[6];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[7];
        this.mboundView2.setTag(null);
        this.fontContainer.setTag(null);
        this.rootLayout.setTag(null);
        this.rightIcon.setTag(null);
        this.fontTipAction.setTag(null);
        setRootTag(root);
        // Each forwarder reports its id to onViewClick; mBubblingClickListener0 carries id 5, the
        // id routed to FontVM.onTipActionClick.
        this.mBubblingClickListener4 = new ViewClickForwarder(this, 4);
        this.mBubblingClickListener2 = new ViewClickForwarder(this, 2);
        this.mBubblingClickListener3 = new ViewClickForwarder(this, 3);
        this.mBubblingClickListener1 = new ViewClickForwarder(this, 1);
        this.mBubblingClickListener0 = new ViewClickForwarder(this, 5);
        // Starts with bit 512, which every mask in executeBindings includes, so the first pass
        // binds all views and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Local field 2, the FontVM download message LiveData. Only a whole-object change with id
     * BindingVariables.all sets bit 4 and returns true; any other id is ignored.
     */
    private boolean onNameChanged(android.arch.lifecycle.MutableLiveData<String> a1, int i) {
        boolean result;
        if (i == BindingVariables.all) {
            synchronized ((Object) this) {
                this.mDirtyFlags |= 4;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Local field 0, FontVM.downloadBarVisibility: a whole-object change sets bit 1, so the int is
     * re-read and the root container's visibility is applied again.
     */
    private boolean onVisibilityChanged(ObservableInt out_emptyView_visibility, int i) {
        boolean result;
        if (i == BindingVariables.all) {
            synchronized ((Object) this) {
                this.mDirtyFlags |= 1;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Local field 6, TextEditorVM.toolbarVisible: sets bit 64, which is read under mask 704 to
     * enable the action text.
     */
    private boolean onSecondFlagChanged(ObservableBoolean flag, int i) {
        boolean result;
        if (i == BindingVariables.all) {
            synchronized ((Object) this) {
                this.mDirtyFlags |= 64;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Local field 1, TextEditorVM.canRedo: sets bit 2, which is read under mask 642 to enable the
     * middle icon.
     */
    private boolean onFirstFlagChanged(ObservableBoolean flag, int i) {
        boolean result;
        if (i == BindingVariables.all) {
            synchronized ((Object) this) {
                this.mDirtyFlags |= 2;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Local field 4, the included font item binding: a whole-object change sets bit 16.
     */
    private boolean onIncludedBindingChanged(AbstractFontItemBinding vo, int i) {
        boolean result;
        if (i == BindingVariables.all) {
            synchronized ((Object) this) {
                this.mDirtyFlags |= 16;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Local field 5, FontVM.downloadAction: sets bit 32, which is read under mask 800 to set the
     * tip action's text.
     */
    private boolean onSubtitleChanged(android.arch.lifecycle.MutableLiveData<String> a1, int i) {
        boolean result;
        if (i == BindingVariables.all) {
            synchronized ((Object) this) {
                this.mDirtyFlags |= 32;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Local field 3, TextEditorVM.canUndo: sets bit 8, which is read under mask 648 to enable the
     * left icon.
     */
    private boolean onFlagChanged(ObservableBoolean flag, int i) {
        boolean result;
        if (i == BindingVariables.all) {
            synchronized ((Object) this) {
                this.mDirtyFlags |= 8;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Stores the view model and sets bit 128, so every mask derived from TextEditorVM (642, 648,
     * 704) re-reads its observable. It then notifies and schedules a rebind; the views change only
     * later, in executeBindings.
     */
    @Override
    public void setTextEditorVM(TextEditorVM textEditorVM) {
        this.textEditorVM = textEditorVM;
        synchronized ((Object) this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BindingVariables.textEditorVM);
        super.requestRebind();
    }

    /**
     * Sets bit 256, which is in masks 769, 772, 800 and 768, so all three FontVM values are
     * re-read and the included font layout gets the new model. Passing null yields visibility 0
     * and null texts.
     */
    @Override
    public void setFontVM(FontVM vm) {
        this.fontVM = vm;
        synchronized ((Object) this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(BindingVariables.fontVM);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during binding
        // sets fresh bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized ((Object) this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        boolean flagFirst = false;
        boolean flagSecond = false;
        boolean flag = false;


        String name = null;
        String subtitle = null;
        TextEditorVM textEditorVMJavaLangObjectNull = this.textEditorVM;
        FontVM fontVMJavaLangObjectNull = this.fontVM;
        int emptyViewVisibility = 0;
        // 714 = 512+128+64+8+2: a full invalidation, a new TextEditorVM, or a change in any of its
        // three observable flags.
        if ((dirtyFlags & 714) != 0) {
            if ((dirtyFlags & 642) != 0) {
                ObservableBoolean flagSecond1 = null;
                if (textEditorVMJavaLangObjectNull != null) {
                    flagSecond1 = textEditorVMJavaLangObjectNull.canRedo;
                }
                // updateRegistration moves the listener for local field 1 to the current
                // observable; with a null TextEditorVM it unregisters, and the flag falls back to
                // false.
                updateRegistration(1, flagSecond1);
                flagSecond = flagSecond1 != null && flagSecond1.get();
            }
            // Example: when canUndo changes, local field 3 sets bit 8. Since 8 & 642 is 0, canRedo
            // is skipped; since 8 & 648 is 8, canUndo is re-read, and below only the left icon's
            // enabled state is applied again.
            if ((dirtyFlags & 648) != 0) {
                ObservableBoolean flagFirst1 = null;
                if (textEditorVMJavaLangObjectNull != null) {
                    flagFirst1 = textEditorVMJavaLangObjectNull.canUndo;
                }
                updateRegistration(3, flagFirst1);
                flagFirst = flagFirst1 != null && flagFirst1.get();
            }
            if ((dirtyFlags & 704) != 0) {
                ObservableBoolean flag1 = null;
                if (textEditorVMJavaLangObjectNull != null) {
                    flag1 = textEditorVMJavaLangObjectNull.toolbarVisible;
                }
                updateRegistration(6, flag1);
                flag = flag1 != null && flag1.get();
            }
        }
        // 805 = 512+256+32+4+1: a full invalidation, a new FontVM, or a change in its visibility,
        // message or action.
        if ((dirtyFlags & 805) != 0) {

            if ((dirtyFlags & 769) != 0) {
                ObservableInt emptyViewVisibility1 = null;
                if (fontVMJavaLangObjectNull != null) {
                    emptyViewVisibility1 = fontVMJavaLangObjectNull.downloadBarVisibility;
                }
                updateRegistration(0, emptyViewVisibility1);
                if (emptyViewVisibility1 != null) {
                    emptyViewVisibility = emptyViewVisibility1.get();
                }
            }
            if ((dirtyFlags & 772) != 0) {
                LiveData<String> nameFontVM = null;
                if (fontVMJavaLangObjectNull != null) {
                    nameFontVM = fontVMJavaLangObjectNull.downloadMessage;
                }
                // LiveData is observed only while a lifecycle owner is set, which comes through
                // setLifecycleOwner; a value that was never set reads as null.
                updateLiveDataRegistration(2, nameFontVM);

                if (nameFontVM != null) {
                    name = nameFontVM.getValue();
                }
            }
            if ((dirtyFlags & 800) != 0) {
                LiveData<String> subtitleFontVM = null;
                if (fontVMJavaLangObjectNull != null) {
                    subtitleFontVM = fontVMJavaLangObjectNull.downloadAction;
                }
                updateLiveDataRegistration(5, subtitleFontVM);

                if (subtitleFontVM != null) {
                    subtitle = subtitleFontVM.getValue();
                }
            }
        }

        if ((dirtyFlags & 648) != 0) {
            ViewBindingAdapters.bindEnabled(this.leftIcon, flagFirst);
        }

        // Bit 512 is set only by invalidateAll, and the listeners are final, so they are attached
        // on the first pass and again only on full invalidations.
        if ((dirtyFlags & 512) != 0) {
            ViewBindingAdapters.bindOnClick(this.leftIcon, this.mBubblingClickListener1);
            ViewBindingAdapters.bindOnClick(this.actionText, this.mBubblingClickListener4);
            ViewBindingAdapters.bindOnClick(this.middleIcon, this.mBubblingClickListener2);
            ViewBindingAdapters.bindOnClick(this.rightIcon, this.mBubblingClickListener3);
            ViewBindingAdapters.bindOnClick(this.fontTipAction, this.mBubblingClickListener0);
        }

        if ((dirtyFlags & 704) != 0) {
            this.actionText.setEnabled(flag);
        }
        if ((dirtyFlags & 642) != 0) {
            ViewBindingAdapters.bindEnabled(this.middleIcon, flagSecond);
        }

        if ((dirtyFlags & 769) != 0) {
            this.mboundView0.setVisibility(emptyViewVisibility);
        }
        if ((dirtyFlags & 772) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, name);
        }

        // 768 = 512+256: the included layout gets a new model only when the FontVM reference
        // changes or on a full invalidation.
        if ((dirtyFlags & 768) != 0) {
            this.fontLayout.setViewModel(fontVMJavaLangObjectNull);
        }
        if ((dirtyFlags & 800) != 0) {
            TextViewBindingAdapter.setText(this.fontTipAction, subtitle);
        }
        // Runs the included font layout's pending bindings on every pass, after this binding's own
        // views have been updated.
        executeBindingsOn(fontLayout);
    }

    /**
     * Sets only bit 512 and also invalidates the included layout, so both bindings rebind fully on
     * the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized ((Object) this) {
            this.mDirtyFlags = 512;
        }
        this.fontLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ((Object) this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (fontLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for any id other than textEditorVM or fontVM; a value of the wrong type for a
     * known id fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.textEditorVM == variableId) {
            setTextEditorVM((TextEditorVM) variable);
        } else if (BindingVariables.fontVM == variableId) {
            setFontVM((FontVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sends a change on local field ids 0 to 6 to the handler that sets that field's dirty bit; a
     * return of true makes the library schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVisibilityChanged((ObservableInt) object, fieldId);
            case 1:
                return onFirstFlagChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onNameChanged((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3:
                return onFlagChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onIncludedBindingChanged((AbstractFontItemBinding) object, fieldId);
            case 5:
                return onSubtitleChanged((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6:
                return onSecondFlagChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * The included layout gets the same owner, so its LiveData registrations follow this screen's
     * lifecycle as well.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.fontLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids match the forwarders built in the constructor: 1 is undo from the left icon, 2 is redo
     * from the middle icon, 3 is search from the right icon, 4 is the format panel from the action
     * text and 5 is the font tip action. A click while the needed view model is unset does
     * nothing.
     */
    @Override
    public final void onViewClick(int sourceId, View view) {

        switch (sourceId) {

            case 1: {
                TextEditorVM handler1 = textEditorVM;

                boolean handlerJavaLangObjectNull1 = (handler1 != null);
                if (handlerJavaLangObjectNull1) {


                    handler1.undo();
                }
                break;
            }
            case 2: {
                TextEditorVM handler2 = textEditorVM;

                boolean handlerJavaLangObjectNull2 = (handler2 != null);
                if (handlerJavaLangObjectNull2) {


                    handler2.redo();
                }
                break;
            }
            case 3: {
                TextEditorVM handler3 = textEditorVM;

                boolean handlerJavaLangObjectNull3 = (handler3 != null);
                if (handlerJavaLangObjectNull3) {


                    handler3.openSearch();
                }
                break;
            }
            case 4: {
                TextEditorVM handler0 = textEditorVM;

                boolean handlerJavaLangObjectNull4 = (handler0 != null);
                if (handlerJavaLangObjectNull4) {


                    handler0.toggleFormatPanel();
                }
                break;
            }

            case 5: {
                FontVM handler = fontVM;

                boolean handlerJavaLangObjectNull = (handler != null);
                if (handlerJavaLangObjectNull) {


                    handler.onTipActionClick();
                }
                break;
            }
        }
    }
}
