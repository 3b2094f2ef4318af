/*
 * Binds a VersionInfo into the linear-layout variant of the about layout. setData and
 * invalidateAll mark dirty bits and ask for a rebind; executeBindings later takes and clears the
 * bits under the lock and, if a relevant bit is set, writes the update text into title and the
 * download address into an extra text view. No observable fields are watched, so later changes
 * inside the VersionInfo object only appear after another setData or invalidateAll.
 */
package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.view.MaxHeightScrollView;

import com.ralvalor.officeviewer.pdfreader.bootpage.version.VersionInfo;

public class AboutBindingImpl extends AboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to binding slots 3 to 6 of the seven slots filled by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296926, 3);
        sViewsWithIds.put(2131296611, 4);
        sViewsWithIds.put(2131296959, 5);
        sViewsWithIds.put(2131296961, 6);
    }

    /**
     * Bit 0x1 means the data changed and bit 0x2 means a full invalidate; starting at -1 sets
     * every bit, so the first executeBindings always writes the texts.
     */
    private long mDirtyFlags = -1L;
    private final AppCompatTextView mBindingComponent;

    public AboutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));

    }

    @Override
    public void setData(@Nullable VersionInfo data) {
        this.mData = data;
        synchronized (this) {
            // ORed in so that an earlier pending invalidate bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // 29 is the property id this binding uses for data, the same one setVariable checks.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String data_downloadUrl = null;
        String data_updateContent = null;
        VersionInfo data = mData;

        // Example: after setData alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so both
        // getters run; if data is null, both texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (data != null) {
                // read data.downloadUrl
                data_downloadUrl = data.getDownloadUrl();
                // read data.updateContent
                data_updateContent = data.getUpdateContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.title, data_updateContent);
            TextViewBindingAdapter.setText(this.mBindingComponent, data_downloadUrl);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, which drops a pending 0x1; since both bits trigger the
            // same full rewrite, nothing is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields were registered (localFieldCount is 0).
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is rejected by returning false, leaving mData untouched.
        if (29 == variableId) {
            setData((VersionInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 is the root container, 1 the extra text view, 2 the title, and 3 to 6 the
        // label, scroll view, summary and footer.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[2]
                , (LinearLayout) bindings[0]
                , (MaxHeightScrollView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        // Clearing the tags removes the binding markers from these views now that they have been
        // mapped.
        this.title.setTag(null);
        this.container.setTag(null);
        this.mBindingComponent = (AppCompatTextView) bindings[1];
        this.mBindingComponent.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill the texts even before setData is called.
        invalidateAll();
    }

}
