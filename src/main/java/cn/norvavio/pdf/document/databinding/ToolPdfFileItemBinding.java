package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileBrowse.viewModel.itemViewModel.ToolPdfDocumentViewModel;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the views the code uses of pdf_document_tool_pdf_file (and of the layouts of the same shape).
 */
public abstract class ToolPdfFileItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @Nullable
    protected Object mViewModel;

    protected ToolPdfFileItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView icon
            , TextView title
            , TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        if (viewModel instanceof ToolPdfDocumentViewModel) {
            ToolPdfDocumentViewModel item = (ToolPdfDocumentViewModel) viewModel;
            icon.setImageResource(R.drawable.public_pdf_icon);
            title.setText(item.getStyledName());
            subtitle.setText(item.getDescription());
            // The row's click is bound in executeBindings, after the adapter's own listener, as
            // the layout's binding expression would be.
            invalidateAll();
        }
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }
}
