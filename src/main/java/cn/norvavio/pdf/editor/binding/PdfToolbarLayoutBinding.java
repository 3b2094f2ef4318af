/*
 * Keeps one listener registration, local field 0, on bottomBarVM.toolbarColor, plus a dirty
 * bitmask: 0x1 means that colour changed, 0x2 bottomBarVM was replaced, 0x4 titleBarVM was
 * replaced, and 0x8 a full invalidation. executeBindings recolours the four bottom items when 0x1,
 * 0x2 or 0x8 is set. It attaches this binding as click listener to the three title icons and four
 * bottom items only on 0x8. onClick routes taps by comparing the view with each field and reads
 * both view models at tap time, so replacing titleBarVM needs no rebind.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.BR;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.toolbar.bottombar.BottomBarVM;
import cn.norvavio.pdf.editor.shell.toolbar.titlebar.TitleBarVM;
import cn.norvavio.pdf.share.ui.widgets.view.AutoAdjustTextView;

/**
 * Binding of pdf_toolbar_layout: the title bar (back, search, menu) and the bottom bar (edit text,
 * edit picture, share, tools), whose taps go to titleBarVM and bottomBarVM. The bottom bar's text
 * takes bottomBarVM.toolbarColor. Slots: 0 root, 1 to 13 the TitleBarBinding views in its argument
 * order, 14 to 17 the bottom bar items.
 */
public class PdfToolbarLayoutBinding extends TitleBarBinding implements View.OnClickListener {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pdf_bottom_content, 1);
        sViewsWithIds.put(R.id.pdf_bottom_bar, 2);
        sViewsWithIds.put(R.id.top_toolbar, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.pdf_more, 5);
        sViewsWithIds.put(R.id.pdf_search, 6);
        sViewsWithIds.put(R.id.pdf_title_content, 7);
        sViewsWithIds.put(R.id.pdf_title_bar, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.right_title, 10);
        sViewsWithIds.put(R.id.midd_title, 11);
        sViewsWithIds.put(R.id.tv_page_index, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.pdf_editor_text_iv, 14);
        sViewsWithIds.put(R.id.pdf_editor_picture_iv, 15);
        sViewsWithIds.put(R.id.share, 16);
        sViewsWithIds.put(R.id.navigation_tool, 17);
    }

    /**
     * The root and the four bottom items are kept here because TitleBarBinding's constructor takes
     * only slots 1 to 13.
     */
    private final View rootView;
    private final TextView editTextItem;
    private final TextView editPictureItem;
    private final TextView shareItem;
    private final TextView toolItem;
    private long mDirtyFlags = -1;

    public PdfToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 18 slots: the root plus 17 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private PdfToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observable registration used for toolbarColor.
        super(bindingComponent, root, 1, (LinearLayout) bindings[1], (FrameLayout) bindings[2], (LinearLayout) bindings[3],
                (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (LinearLayout) bindings[7],
                (ConstraintLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[10],
                (AutoAdjustTextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13]);
        this.rootView = (View) bindings[0];
        this.editTextItem = (TextView) bindings[14];
        this.editPictureItem = (TextView) bindings[15];
        this.shareItem = (TextView) bindings[16];
        this.toolItem = (TextView) bindings[17];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setBottomBarVM(BottomBarVM vm) {
        this.bottomBarVM = vm;
        synchronized (this) {
            // Marks 0x2 so the next pass re-registers on the new model's toolbarColor and repaints
            // from it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bottomBar);
        super.requestRebind();
    }

    @Override
    public void setTitleBarVM(TitleBarVM vm) {
        this.titleBarVM = vm;
        synchronized (this) {
            // 0x4 keeps hasPendingBindings true until the next pass; executeBindings checks no
            // binding against it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.titleBarVM);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x8, which the 0xb mask includes, so one full pass both
            // recolours the items and attaches the listeners.
            mDirtyFlags = 0x8L;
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
        if (variableId == BR.bottomBar) {
            setBottomBarVM((BottomBarVM) variable);
        } else if (variableId == BR.titleBarVM) {
            setTitleBarVM((TitleBarVM) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Local field 0 is bottomBarVM.toolbarColor.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableInt reports a set through notifyChange, which arrives with fieldId BR._all
        // (0). Returning true makes ViewDataBinding request a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xb is 0x1 | 0x2 | 0x8. Example: toolbarColor.set(c) leaves the flags at 0x1, so the
        // four items are recoloured, while 0x1 & 0x8 is zero and the listeners are not touched
        // again.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableInt color = bottomBarVM == null ? null : bottomBarVM.toolbarColor;
            // Moves local field 0 onto the current colour field, or drops it when there is none,
            // so a replaced view model's colour no longer triggers onFieldChange.
            updateRegistration(0, color);
            // With no model or no colour, the items keep whatever text colour they had.
            if (color != null) {
                editTextItem.setTextColor(color.get());
                editPictureItem.setTextColor(color.get());
                shareItem.setTextColor(color.get());
                toolItem.setTextColor(color.get());
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            backIcon.setOnClickListener(this);
            searchIcon.setOnClickListener(this);
            moreIcon.setOnClickListener(this);
            editTextItem.setOnClickListener(this);
            editPictureItem.setOnClickListener(this);
            shareItem.setOnClickListener(this);
            toolItem.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        TitleBarVM title = titleBarVM;
        BottomBarVM bottom = bottomBarVM;
        // Title-bar icons are matched first and need only titleBarVM. The bottom items are matched
        // only when bottomBarVM is set, and a tap on any other view does nothing.
        if (v == backIcon) {
            if (title != null) {
                title.onBackClicked();
            }
        } else if (v == searchIcon) {
            if (title != null) {
                title.onSearchClicked();
            }
        } else if (v == moreIcon) {
            if (title != null) {
                title.onMenuClick(v);
            }
        } else if (bottom != null) {
            if (v == editTextItem) {
                bottom.onEditClicked();
            } else if (v == editPictureItem) {
                bottom.onPictureEditClicked();
            } else if (v == shareItem) {
                bottom.onShareClicked();
            } else if (v == toolItem) {
                bottom.onToolClicked();
            }
        }
    }
}
