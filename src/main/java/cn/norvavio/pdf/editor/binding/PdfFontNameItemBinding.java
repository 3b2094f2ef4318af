/*
 * Dirty bits: 0x1 means the font changed, 0x2 the presenter changed, and 0x4 a full invalidation.
 * executeBindings rewrites the name text on 0x1 or 0x4 and sets the click listener on 0x4 only.
 * The presenter bit triggers no view work, because onClick reads mItemPresenter at tap time.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.BR;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.editor.shell.text.font.view.FontAdapter;

/**
 * Binding of pdf_font_name_item, one row of the font list: the font's name, its preview, and a tap
 * that goes to the item presenter with the font. Slot 0 is the root frame.
 */
public class PdfFontNameItemBinding extends AbstractFontAdapterItemBinding implements View.OnClickListener {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_font_name, 1);
        sViewsWithIds.put(R.id.rl_font_item, 2);
        sViewsWithIds.put(R.id.tv_font_name, 3);
    }

    private long mDirtyFlags = -1;

    public PdfFontNameItemBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root frame in 0 and the three mapped views in 1 to 3, cast in that order
        // for the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PdfFontNameItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (ImageView) bindings[1],
                (RelativeLayout) bindings[2], (TextView) bindings[3]);
        rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFont(PDFFont font) {
        this.mFont = font;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.font);
        super.requestRebind();
    }

    @Override
    public void setItemPresenter(FontAdapter.FontClickListener itemPresenter) {
        this.mItemPresenter = itemPresenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than adding to them; 0x4 alone covers both the name and the
            // listener, and it overwrites the -1 start value during construction.
            mDirtyFlags = 0x4L;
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
        // BR.font (28) and BR.listener (26) are the only ids taken; a value of the wrong type
        // fails the cast.
        if (variableId == BR.font) {
            setFont((PDFFont) variable);
        } else if (variableId == BR.listener) {
            setItemPresenter((FontAdapter.FontClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is 0x1 | 0x4. Example: after setFont the flags are 0x1, so 0x1 & 0x5 is nonzero and
        // the name is rewritten, while 0x1 & 0x4 is zero and the listener is left as it is. A null
        // font clears the text.
        if ((dirtyFlags & 0x5L) != 0) {
            nameText.setText(mFont == null ? null : mFont.getFontName());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            container.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Read once into a local; with no presenter the tap is ignored, and mFont is passed on
        // even when it is null.
        FontAdapter.FontClickListener presenter = mItemPresenter;
        if (presenter != null) {
            presenter.onFontClicked(mFont);
        }
    }
}
