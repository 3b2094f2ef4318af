/*
 * Holds the five views of the font check result layout: a check box, a title, a fonts text, and
 * cancel and ok texts. It declares no bound variables, so nothing in the binding sets their text
 * or listeners. FontCheckResultBindingImpl finds these views and passes them in.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public abstract class FontCheckResultBaseBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView fontsText;
    @NonNull
    public final TextView okText;
    @NonNull
    public final TextView titleText;

    protected FontCheckResultBaseBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, TextView cancelText, TextView fontsText, TextView okText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.cancelText = cancelText;
        this.fontsText = fontsText;
        this.okText = okText;
        this.titleText = titleText;
    }
}
