/*
 * Gives callers an ImageView and a TextView label of one layout as public final fields, which a
 * subclass passes in through the protected constructor.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class FontSizeItemBinding extends ViewDataBinding {
    protected FontSizeItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconView, android.widget.TextView labelView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }
    public final android.widget.ImageView iconView;
    public final android.widget.TextView labelView;
}
