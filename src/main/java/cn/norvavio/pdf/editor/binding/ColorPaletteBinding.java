/*
 * Abstract binding that exposes five CircleColorView swatches as public final fields, assigned
 * once from the constructor.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.CircleColorView;

public abstract class ColorPaletteBinding extends ViewDataBinding {
    public final CircleColorView color0View;
    public final CircleColorView color1View;
    public final CircleColorView color2View;
    public final CircleColorView color3View;
    public final CircleColorView color4View;

    /**
     * The five view arguments fill color0View through color4View in order, so subclasses must pass
     * them sorted by index.
     */
    protected ColorPaletteBinding(Object localFieldCount, View localFieldId, int object, CircleColorView i, CircleColorView childId, CircleColorView strings, CircleColorView textView, CircleColorView viewVisibility) {
        super(localFieldCount, localFieldId, object);


        color0View = i;


        color1View = childId;


        color2View = strings;


        color3View = textView;


        color4View = viewVisibility;
    }
}
