/*
 * Abstract base for the more/less row binding, holding its title and arrow views. inflate always
 * builds a PdfDocumentTypeMoreBinding from pdf_document_type_more, so callers hold the result
 * through this type.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;

/**
 * Binding of the more/less row under a collapsible list.
 */
public abstract class MoreItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView arrow;

    protected MoreItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView title
            , ImageView arrow) {
        // Both views come from the subclass, which finds them by id; localFieldCount passes
        // straight to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.arrow = arrow;
    }

    /**
     * Inflates pdf_document_type_more and binds it, without going through a mapper.
     */
    @NonNull
    public static MoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation, so the parent supplies only layout params; it
        // is added below only when asked and the parent is non-null.
        View root = inflater.inflate(R.layout.pdf_document_type_more, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // No DataBindingComponent is given to the concrete binding.
        return new PdfDocumentTypeMoreBinding(null, root);
    }
}
