/*
 * Declares the single variable of its layout, a FontVM, as a bindable field, and leaves the setter
 * abstract so that the subclass records the change and schedules a rebind.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.editor.shell.text.font.FontVM;

public abstract class FontPanelBinding extends ViewDataBinding {
    @Bindable
    protected FontVM fontVM;

    protected FontPanelBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setFontVM(FontVM fontVM);
}
