/*
 * Abstract base that exposes two TextViews as public fields, stored by constructor position after
 * ViewDataBinding receives the component, root view and observed-field count; NewPageBinding
 * passes import_pic first and new_page second.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TextPairBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    protected TextPairBaseBinding(final Object bindingComponent, final View rootView, int localFieldCount
            , final TextView firstText
            , final TextView secondText
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
