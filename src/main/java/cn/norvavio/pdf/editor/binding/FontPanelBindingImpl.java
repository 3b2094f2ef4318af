/*
 * Switches a panel between a text view and a loading indicator depending on whether the bound
 * FontVM reports a download error, and calls refreshFonts(false) when the text is clicked. Setting
 * fontVM, or a change in its hasDownloadError flag, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then re-registers the listener on the current observable and applies
 * both visibilities. bindOnClick runs only on a full rebind, and a click reads fontVM at the
 * moment it happens.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.editor.BindingVariables;

public class FontPanelBindingImpl extends FontPanelBinding implements cn.norvavio.pdf.editor.binding2.ViewClickForwarder.ViewClickHandler {

    /**
     * Built once in the constructor with this binding and id 1; onViewClick ignores the id because
     * this is the only forwarder here.
     */
    private final android.view.View.OnClickListener clickHandler;
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private final android.widget.FrameLayout rootLayout;
    private final android.widget.TextView contentText;
    private final cn.norvavio.pdf.share.ui.widgets.view.PDFLoadProgress loadingView;

    public FontPanelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots, found through their binding tags because there is no id map: the
        // FrameLayout root, the text and the progress view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FontPanelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because a single observable, hasDownloadError, is watched at local
        // id 0.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        this.loadingView = (cn.norvavio.pdf.share.ui.widgets.view.PDFLoadProgress) bindings[2];
        this.loadingView.setTag(null);
        setRootTag(root);
        clickHandler = new cn.norvavio.pdf.editor.binding2.ViewClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone stands for a full rebind, and executeBindings covers it through both
                // its 0x7 and 0x4 masks.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only the fontVM id is accepted; any other id returns false.
            if (BindingVariables.fontVM == variableId) {
                setFontVM((cn.norvavio.pdf.editor.shell.text.font.FontVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFontVM(cn.norvavio.pdf.editor.shell.text.font.FontVM FontVM) {
        this.fontVM = FontVM;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read hasDownloadError from the new model and
            // move the listener over to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.fontVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(android.databinding.ObservableBoolean FontVMHasDownloadError, int fieldId) {
        // Only a change of the observable's own value sets 0x1, and returning true tells the base
        // class that a rebind is needed.
        if (fieldId == BindingVariables.observableValue) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving during the rest of
        // this method sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fontVMHasDownloadError = false;
        int contentTextVISIBLELoadingViewGONE = 0;
        int contentTextGONELoadingViewVISIBLE = 0;
        cn.norvavio.pdf.editor.shell.text.font.FontVM fontVM = this.fontVM;
        android.databinding.ObservableBoolean fontVMHasDownloadError1 = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // With fontVM null the observable stays null, updateRegistration(0, null) drops
                // any earlier listener, and the error flag stays false, which hides the text and
                // shows the loader.
                if (fontVM != null) {
                    fontVMHasDownloadError1 = fontVM.hasDownloadError;
                }
                updateRegistration(0, fontVMHasDownloadError1);


                if (fontVMHasDownloadError1 != null) {
                    fontVMHasDownloadError = fontVMHasDownloadError1.get();
                }
            if ((dirtyFlags & 0x7L) != 0) {
                // Example: an error flag of true gives the text VISIBLE and the loader GONE, and
                // false gives the reverse, so exactly one of the two is shown.
                if(fontVMHasDownloadError) {
                        dirtyFlags |= 0x10L;
                    contentTextVISIBLELoadingViewGONE = android.view.View.VISIBLE;
                    contentTextGONELoadingViewVISIBLE = android.view.View.GONE;
                }
                else {
                        dirtyFlags |= 0x8L;
                    contentTextVISIBLELoadingViewGONE = android.view.View.GONE;
                    contentTextGONELoadingViewVISIBLE = android.view.View.VISIBLE;
                }
            }
        }
        // The listener object is final, so it is passed to bindOnClick only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            cn.norvavio.pdf.share.binding.ViewBindingAdapters.bindOnClick(this.contentText, clickHandler);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.contentText.setVisibility(contentTextVISIBLELoadingViewGONE);
            this.loadingView.setVisibility(contentTextGONELoadingViewVISIBLE);
        }
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // fontVM is read at click time, so a model set after binding is used, and with no model
        // the click does nothing.
        cn.norvavio.pdf.editor.shell.text.font.FontVM fontVM = this.fontVM;
        if (fontVM != null) {
            fontVM.refreshFonts(false);
        }
    }

    // 0x1L: fontVM.hasDownloadError changed, 0x2L: fontVM set, 0x4L: the whole layout needs to be rebound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
