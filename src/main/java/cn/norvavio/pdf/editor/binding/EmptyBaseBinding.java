/*
 * Abstract base with no view fields; it only forwards the component, root view and observed-field
 * count to ViewDataBinding.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class EmptyBaseBinding extends ViewDataBinding {

    protected EmptyBaseBinding(final Object bindingComponent, final View rootView, int localFieldCount
    ) {
        super(bindingComponent, rootView, localFieldCount);
    }

}
