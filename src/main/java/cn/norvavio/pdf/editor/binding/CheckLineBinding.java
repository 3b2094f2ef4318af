/*
 * Abstract data-binding holder that exposes a single CheckLineView as a public final field,
 * passing its other constructor arguments straight to ViewDataBinding.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineView;

public abstract class CheckLineBinding extends ViewDataBinding {
    public final CheckLineView checkLineView;

    protected CheckLineBinding(Object localFieldCount, View localFieldId, int object, CheckLineView i) {
        super(localFieldCount, localFieldId, object);


        checkLineView = i;
    }
}
