/*
 * Holds direct references to four CircleColorView children of one layout so that callers can reach
 * them without looking them up. The class is abstract and its constructor is protected, so a
 * subclass must pass the four views in along with the base binding arguments.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ColorPickerBinding extends ViewDataBinding {
    /**
     * Each view is stored once in a final field with no null check, so callers get exactly what
     * the subclass passed in.
     */
    protected ColorPickerBinding(Object bindingComponent, View root, int localFieldCount
        , cn.norvavio.pdf.share.ui.widgets.view.CircleColorView firstColorView, cn.norvavio.pdf.share.ui.widgets.view.CircleColorView secondColorView, cn.norvavio.pdf.share.ui.widgets.view.CircleColorView thirdColorView, cn.norvavio.pdf.share.ui.widgets.view.CircleColorView fourthColorView) {
        super(bindingComponent, root, localFieldCount);
        this.firstColorView = firstColorView;
        this.secondColorView = secondColorView;
        this.thirdColorView = thirdColorView;
        this.fourthColorView = fourthColorView;
    }
    public final cn.norvavio.pdf.share.ui.widgets.view.CircleColorView firstColorView;
    public final cn.norvavio.pdf.share.ui.widgets.view.CircleColorView secondColorView;
    public final cn.norvavio.pdf.share.ui.widgets.view.CircleColorView thirdColorView;
    public final cn.norvavio.pdf.share.ui.widgets.view.CircleColorView fourthColorView;
}
