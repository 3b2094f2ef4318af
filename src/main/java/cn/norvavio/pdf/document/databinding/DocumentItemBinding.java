/*
 * Abstract base that keeps a document row's views as final fields handed in by a subclass: the
 * icon, the name and info texts, a label layout with three label check boxes, and two more check
 * boxes. Its static inflate is the one place here that chooses the concrete binding, building it
 * for pdf_document_type_pdf_file.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;

/**
 * Binding of a document row: name, date and folder, up to three label chips and the check boxes of
 * choose and edit mode.
 */
public abstract class DocumentItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fileInfo;
    @NonNull
    public final LinearLayout labelLayout;
    @NonNull
    public final CheckBox labelFirst;
    @NonNull
    public final CheckBox labelSecond;
    @NonNull
    public final CheckBox labelThird;
    @NonNull
    public final CheckBox chooseCheckBox;
    @NonNull
    public final CheckBox editCheckBox;

    /**
     * Parameters are stored in the order given. A subclass must pass views in this exact order,
     * since several share the CheckBox type and a swap would not be caught.
     */
    protected DocumentItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView fileIcon
            , TextView fileName
            , TextView fileInfo
            , LinearLayout labelLayout
            , CheckBox labelFirst
            , CheckBox labelSecond
            , CheckBox labelThird
            , CheckBox chooseCheckBox
            , CheckBox editCheckBox) {
        super(bindingComponent, root, localFieldCount);
        this.fileIcon = fileIcon;
        this.fileName = fileName;
        this.fileInfo = fileInfo;
        this.labelLayout = labelLayout;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.chooseCheckBox = chooseCheckBox;
        this.editCheckBox = editCheckBox;
    }

    /**
     * Inflates pdf_document_type_pdf_file and binds it, without going through a mapper.
     */
    @NonNull
    public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets the parent supply layout params without adding the view;
        // attaching is done below when both conditions hold.
        View root = inflater.inflate(R.layout.pdf_document_type_pdf_file, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // A null binding component is passed, so the row binds with none.
        return new PdfDocumentTypePdfFileBinding(null, root);
    }
}
