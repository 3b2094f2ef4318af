/*
 * Abstract base that keeps one CheckMarkView as a public field; the constructor forwards the
 * component, root view and observed-field count to ViewDataBinding, then stores the view.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;

public abstract class CheckMarkBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CheckMarkView checkMark;

    protected CheckMarkBaseBinding(final Object bindingComponent, final View rootView, int localFieldCount
            , final CheckMarkView checkMark
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.checkMark = checkMark;
    }
}
