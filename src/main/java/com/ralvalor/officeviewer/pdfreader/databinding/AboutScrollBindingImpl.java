/*
 * Applies the same binding contract as the linear variant to a layout whose root is a ScrollView.
 * Six slots are mapped, the container and scrollView fields of AboutBinding are left null, and the
 * root is kept privately as scrollRoot. setData marks bit 0x1, invalidateAll sets bit 0x2, and
 * executeBindings consumes either bit by copying getUpdateContent into the title and
 * getDownloadUrl into the extra text view.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvalor.officeviewer.pdfreader.bootpage.version.VersionInfo;

public class AboutScrollBindingImpl extends AboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only three slots here are mapped by id, 3 to 5, because this layout has no separate
        // scroll view entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296926, 3);
        sViewsWithIds.put(2131296959, 4);
        sViewsWithIds.put(2131296961, 5);
    }

    @NonNull
    private final ScrollView scrollRoot;
    /**
     * -1 leaves every bit set, so hasPendingBindings reports true until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    private final AppCompatTextView mBindingComponent;

    public AboutScrollBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));

    }

    @Override
    public void setData(@Nullable VersionInfo data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setData that arrives during the
        // text updates sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String data_downloadUrl = null;
        String data_updateContent = null;
        VersionInfo data = mData;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null VersionInfo leaves both strings null, which clears both text views.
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
            // Overwrites the flags instead of ORing them; either bit leads to the same rewrite of
            // both texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 29 is accepted; passing a non-VersionInfo object with that id makes the
        // cast throw ClassCastException.
        if (29 == variableId) {
            setData((VersionInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private AboutScrollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing null for container and scrollView is why those fields are nullable in
        // AboutBinding; label, summary and footer come from slots 3, 4 and 5.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[2]
                , null
                , null
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        this.title.setTag(null);
        // Slot 0 is the root ScrollView and slot 1 the extra text view bound to the download
        // address.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.mBindingComponent = (AppCompatTextView) bindings[1];
        this.mBindingComponent.setTag(null);
        setRootTag(root);
        // Schedules the initial binding pass so that both texts are written once before any data
        // is set.
        invalidateAll();
    }

}
