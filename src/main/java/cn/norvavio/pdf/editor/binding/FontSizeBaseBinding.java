/*
 * Holds the font size control's container and its plus and reduce buttons as final fields, which
 * the concrete binding assigns once in container, plus, reduce order.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class FontSizeBaseBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView plusButton;
    public final ImageView reduceButton;

    protected FontSizeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, ImageView plusButton, ImageView reduceButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.plusButton = plusButton;
        this.reduceButton = reduceButton;
    }
}
