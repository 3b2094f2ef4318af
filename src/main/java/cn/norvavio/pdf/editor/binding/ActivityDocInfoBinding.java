package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Views of the document info sheet (pdf_doc_info): a label and a value for each file property.
 * PdfDocInfoBinding, which the mapper builds for that layout, fills them in.
 */
public abstract class ActivityDocInfoBinding extends ViewDataBinding {
    public final TextView headerLabel;
    public final TextView nameLabel;
    public final TextView nameValue;
    public final TextView titleLabel;
    public final TextView titleValue;
    public final TextView pagesLabel;
    public final TextView pagesValue;
    public final TextView pathLabel;
    public final TextView pathValue;
    public final TextView sizeLabel;
    public final TextView sizeValue;
    public final TextView modifiedLabel;
    public final TextView modifiedValue;

    protected ActivityDocInfoBinding(Object bindingComponent, View root, int localFieldCount, TextView[] views) {
        super(bindingComponent, root, localFieldCount);
        headerLabel = views[0];
        nameLabel = views[1];
        nameValue = views[2];
        titleLabel = views[3];
        titleValue = views[4];
        pagesLabel = views[5];
        pagesValue = views[6];
        pathLabel = views[7];
        pathValue = views[8];
        sizeLabel = views[9];
        sizeValue = views[10];
        modifiedLabel = views[11];
        modifiedValue = views[12];
    }
}
