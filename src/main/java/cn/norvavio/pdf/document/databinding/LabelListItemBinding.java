/*
 * Abstract base for the binding of activity_label_main_item, one label row, holding the text view
 * for the label name, which a subclass finds and passes in.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;

/**
 * Binding of activity_label_main_item: one label row.
 */
public abstract class LabelListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelName;

    protected LabelListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView labelName) {
        // localFieldCount goes to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.labelName = labelName;
    }
}
