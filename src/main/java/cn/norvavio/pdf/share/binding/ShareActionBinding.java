/*
 * Gives callers typed references to the twenty id-mapped views of the share-action layout, found
 * in a single pass over the inflated tree. The public constructor has the data-binding library's
 * mapBindings fill an array using the static id-to-slot table. The private constructor then casts
 * each slot into its final field. The layout has no variables or observables, so binding work is
 * only a dirty flag: the constructor sets it, requestRebind schedules executeBindings, and that
 * pass clears it.
 */
package cn.norvavio.pdf.share.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

/**
 * Binding of share_action_layout (tag layout/share_action_layout_0): the file's name and size
 * (hidden until a subclass shows them), five share targets, a divider and the menu container
 * below them.
 *
 * Canonical name of this binding: share.databinding.ShareFileInfoBinding stands for it.
 */
public class ShareActionBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the ids
     * take slots 1 to 20, one below the array size of 21.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_item1, 1);
        sViewsWithIds.put(R.id.share_icon1, 2);
        sViewsWithIds.put(R.id.share_text1, 3);
        sViewsWithIds.put(R.id.share_item2, 4);
        sViewsWithIds.put(R.id.share_icon2, 5);
        sViewsWithIds.put(R.id.share_text2, 6);
        sViewsWithIds.put(R.id.share_item3, 7);
        sViewsWithIds.put(R.id.share_icon3, 8);
        sViewsWithIds.put(R.id.share_text3, 9);
        sViewsWithIds.put(R.id.share_item4, 10);
        sViewsWithIds.put(R.id.share_icon4, 11);
        sViewsWithIds.put(R.id.share_text4, 12);
        sViewsWithIds.put(R.id.share_item5, 13);
        sViewsWithIds.put(R.id.share_icon5, 14);
        sViewsWithIds.put(R.id.share_text5, 15);
        sViewsWithIds.put(R.id.larger_line, 16);
        sViewsWithIds.put(R.id.bottom_container, 17);
        sViewsWithIds.put(R.id.file_info_layout, 18);
        sViewsWithIds.put(R.id.file_name_view, 19);
        sViewsWithIds.put(R.id.file_size_view, 20);
    }

    @NonNull
    public final LinearLayout shareItem1;
    @NonNull
    public final ImageView shareIcon1;
    @NonNull
    public final TextView shareText1;
    @NonNull
    public final LinearLayout shareItem2;
    @NonNull
    public final ImageView shareIcon2;
    @NonNull
    public final TextView shareText2;
    @NonNull
    public final LinearLayout shareItem3;
    @NonNull
    public final ImageView shareIcon3;
    @NonNull
    public final TextView shareText3;
    @NonNull
    public final LinearLayout shareItem4;
    @NonNull
    public final ImageView shareIcon4;
    @NonNull
    public final TextView shareText4;
    @NonNull
    public final LinearLayout shareItem5;
    @NonNull
    public final ImageView shareIcon5;
    @NonNull
    public final TextView shareText5;
    @NonNull
    public final View largerLine;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final LinearLayout fileInfoLayout;
    @NonNull
    public final TextView fileNameView;
    @NonNull
    public final TextView fileSizeView;

    /**
     * Any nonzero value means a rebind is pending. The -1 initializer is replaced by 1 as soon as
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ShareActionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is one root slot plus the 20 ids in sViewsWithIds; an id that is absent from the
        // inflated layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private ShareActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields to watch, which is why onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0);
        // Each cast assumes the view at that slot has this exact class; a layout that changes a
        // view's type throws ClassCastException here.
        this.shareItem1 = (LinearLayout) bindings[1];
        this.shareIcon1 = (ImageView) bindings[2];
        this.shareText1 = (TextView) bindings[3];
        this.shareItem2 = (LinearLayout) bindings[4];
        this.shareIcon2 = (ImageView) bindings[5];
        this.shareText2 = (TextView) bindings[6];
        this.shareItem3 = (LinearLayout) bindings[7];
        this.shareIcon3 = (ImageView) bindings[8];
        this.shareText3 = (TextView) bindings[9];
        this.shareItem4 = (LinearLayout) bindings[10];
        this.shareIcon4 = (ImageView) bindings[11];
        this.shareText4 = (TextView) bindings[12];
        this.shareItem5 = (LinearLayout) bindings[13];
        this.shareIcon5 = (ImageView) bindings[14];
        this.shareText5 = (TextView) bindings[15];
        this.largerLine = (View) bindings[16];
        this.bottomContainer = (LinearLayout) bindings[17];
        this.fileInfoLayout = (LinearLayout) bindings[18];
        this.fileNameView = (TextView) bindings[19];
        this.fileSizeView = (TextView) bindings[20];
        ((LinearLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view so the library can find it again from the view;
        // the root's own layout tag is cleared just before this.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the instance lock, the same lock hasPendingBindings and
            // executeBindings take, so every thread sees a consistent 64-bit value.
            mDirtyFlags = 0x1L;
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
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so a pass only clears the flag, and hasPendingBindings stays
        // false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
