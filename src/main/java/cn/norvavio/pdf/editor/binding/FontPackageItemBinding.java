/*
 * Gives row code direct access to an ImageView and two TextViews (name and description) of one
 * layout through public final fields, which a subclass supplies through the protected constructor.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class FontPackageItemBinding extends ViewDataBinding {
    protected FontPackageItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconView, android.widget.TextView nameView, android.widget.TextView descView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.nameView = nameView;
        this.descView = descView;
    }
    public final android.widget.ImageView iconView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView descView;
}
