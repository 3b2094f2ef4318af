/*
 * Abstract base for a row holding an icon, a title and a divider, all supplied by a subclass. Its
 * inflate builds the row from pdf_document_type_directory and returns the concrete binding for it.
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
 * Binding of a source row on the home lists: icon, title and a divider below.
 */
public abstract class FolderItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    /**
     * Typed only as View, so any kind of view can serve as the divider.
     */
    @NonNull
    public final View divider;

    protected FolderItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView icon
            , TextView title
            , View divider) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.divider = divider;
    }

    /**
     * Inflates pdf_document_type_directory and binds it, without going through a mapper.
     */
    @NonNull
    public static FolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only lends layout params here. The row is added to it below only
        // when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.pdf_document_type_directory, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PdfDocumentTypeDirectoryBinding(null, root);
    }
}
