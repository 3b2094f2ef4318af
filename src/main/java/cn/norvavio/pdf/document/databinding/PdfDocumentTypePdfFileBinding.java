/*
 * Binds layout pdf_document_type_pdf_file, a file row with an icon, a name, an info line, a label
 * area with three label boxes, and two more check boxes for choosing and editing, all handed to
 * DocumentItemBinding. mapBindings fills slots 1 to 9 from the ids below, and the private
 * constructor casts each slot to the type the base expects. No values come from variables, so the
 * dirty flag only records whether executeBindings has run since invalidateAll.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;

/**
 * Binding of layout/pdf_document_type_pdf_file. Every bound view is found by its id; the root carries the tag
 * "layout/pdf_document_type_pdf_file_0".
 */
public class PdfDocumentTypePdfFileBinding extends DocumentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.file_icon, 1);
        sViewsWithIds.put(R.id.file_name, 2);
        sViewsWithIds.put(R.id.file_info, 3);
        sViewsWithIds.put(R.id.label_layout, 4);
        sViewsWithIds.put(R.id.label_first, 5);
        sViewsWithIds.put(R.id.label_second, 6);
        sViewsWithIds.put(R.id.label_third, 7);
        sViewsWithIds.put(R.id.choose_check_box, 8);
        // Nine ids plus slot 0 for the root give the size 10 passed to mapBindings.
        sViewsWithIds.put(R.id.edit_check_box, 9);
    }

    private long mDirtyFlags = -1L;

    public PdfDocumentTypePdfFileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PdfDocumentTypePdfFileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot order set above, so the ids and the base's parameters must be
        // reordered together; a view of another type at a slot fails here with ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[4]
                , (CheckBox) bindings[5]
                , (CheckBox) bindings[6]
                , (CheckBox) bindings[7]
                , (CheckBox) bindings[8]
                , (CheckBox) bindings[9]);
        // Clears the tag mapBindings used to recognise the root, then setRootTag records this
        // binding on the root view.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules a rebind, so hasPendingBindings is true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings checks only for nonzero, so this bit marks the binding pending.
            mDirtyFlags = 0x2L;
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
        // No layout variables exist, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never schedules a rebind.
        return false;
    }

    /**
     * The layout has no binding expressions: the views are set up by the code that owns the
     * binding.
     */
    @Override
    protected void executeBindings() {
        // Locked so the clear cannot interleave with invalidateAll setting the flag or
        // hasPendingBindings reading it.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
