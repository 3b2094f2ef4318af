/*
 * Binds layout pdf_document_tool_pdf_file, handing its icon, title and subtitle to
 * ToolPdfFileItemBinding. Unlike the other bindings here, executeBindings applies data: when the
 * base's view model is a ToolPdfDocumentViewModel, the row root gets that model's click listener.
 * The view model is held by the base and cannot be set through setVariable, which refuses every
 * id.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileBrowse.viewModel.itemViewModel.ToolPdfDocumentViewModel;

/**
 * Binding of layout/pdf_document_tool_pdf_file. Every bound view is found by its id; the root carries the tag
 * "layout/pdf_document_tool_pdf_file_0".
 */
public class PdfDocumentToolPdfFileBinding extends ToolPdfFileItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        // Slots 1 to 3 for the ids plus slot 0 for the root give the size 4 passed below.
        sViewsWithIds.put(R.id.subtitle, 3);
    }

    private long mDirtyFlags = -1L;

    public PdfDocumentToolPdfFileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PdfDocumentToolPdfFileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]);
        root.setTag(null);
        // setRootTag records this binding on the root view after the layout tag that mapBindings
        // matched on has been cleared.
        setRootTag(root);
        // Starts pending, so the first executeBindings sets the click listener if a view model of
        // that type is already present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending; executeBindings is the only place shown that
            // sets it to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never schedules a rebind.
        return false;
    }

    /**
     * The row's click goes to the view model's listener; the other views are set up by the code
     * that owns the binding.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // instanceof is false for null and for any other type, and in those cases the root's
        // current click listener is left as it was.
        if (mViewModel instanceof ToolPdfDocumentViewModel) {
            // The field is read at this moment, so a listener assigned to the model later reaches
            // the root only after another pass through executeBindings.
            getRoot().setOnClickListener(((ToolPdfDocumentViewModel) mViewModel).clickListener);
        }
    }
}
