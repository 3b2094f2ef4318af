/*
 * Abstract base for a folder row binding that holds the icon and name views. A subclass finds them
 * and hands them to the constructor, and inflate picks FilesItemBinding as that subclass.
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
 * Binding of a folder row in the file browser.
 */
public abstract class DocumentFolderItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameView;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; FilesItemBinding passes 0.
     */
    protected DocumentFolderItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView iconView
            , TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.nameView = nameView;
    }

    /**
     * Inflates files_item and binds it, without going through a mapper.
     */
    @NonNull
    public static DocumentFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate does not attach the view itself. The view is added below only when
        // attachToParent is true and parent is non-null, so a null parent yields a detached row.
        View root = inflater.inflate(R.layout.files_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new FilesItemBinding(null, root);
    }
}
