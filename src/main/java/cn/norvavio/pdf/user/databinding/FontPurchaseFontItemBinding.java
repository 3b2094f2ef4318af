/*
 * Binds one font purchase row: six views are found by resource id, and a FontInfo fills the name
 * and size texts. setFontInfo stores the info, sets the dirty bit and requests a rebind.
 * executeBindings takes and clears that bit under the lock before writing the texts. The badge,
 * price, discount and preview list are only exposed for the caller to fill.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.user.R;

/**
 * Hand-written binding of layout/font_purchase_font_item (no data-binding compiler runs here):
 * the views are found by their ids;
 * the root carries the tag "layout/font_purchase_font_item_0". Registered in the user module's DataBinderMapperImpl.
 * Setting the fontInfo shows its name and size.
 */
public class FontPurchaseFontItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.font_name_text, 1);
        sViewsWithIds.put(R.id.font_size_text, 2);
        sViewsWithIds.put(R.id.badge, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
        sViewsWithIds.put(R.id.discount_text, 5);
        sViewsWithIds.put(R.id.preview_list, 6);
    }

    public final android.widget.TextView fontNameText;

    public final android.widget.TextView fontSizeText;

    public final android.view.View badge;

    public final android.widget.TextView priceText;

    public final android.widget.TextView discountText;

    public final android.support.v7.widget.RecyclerView previewList;

    protected cn.norvavio.pdf.user.font.model.FontInfo mFontInfo;

    private long mDirtyFlags = 1;

    public FontPurchaseFontItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 and the six mapped ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FontPurchaseFontItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.fontNameText = (android.widget.TextView) bindings[1];
        this.fontSizeText = (android.widget.TextView) bindings[2];
        this.badge = (android.view.View) bindings[3];
        this.priceText = (android.widget.TextView) bindings[4];
        this.discountText = (android.widget.TextView) bindings[5];
        this.previewList = (android.support.v7.widget.RecyclerView) bindings[6];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setFontInfo(cn.norvavio.pdf.user.font.model.FontInfo fontInfo) {
        // Stored before the binding is marked dirty, so the scheduled pass reads this info.
        this.mFontInfo = fontInfo;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public cn.norvavio.pdf.user.font.model.FontInfo getFontInfo() {
        return mFontInfo;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, Object variable) {
        // No ids are accepted, so fontInfo can only be set through setFontInfo.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock. A setFontInfo arriving during this
            // pass sets the bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            cn.norvavio.pdf.user.font.model.FontInfo fontInfo = mFontInfo;
            if (fontInfo != null) {
                fontNameText.setText(fontInfo.getFontName());
                fontSizeText.setText(fontInfo.getFormattedSize());
            } else {
                fontNameText.setText(null);
                fontSizeText.setText(null);
            }
        }
    }
}
