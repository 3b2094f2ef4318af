/*
 * Exposes a RecyclerView and three TextViews (title, cancel and ok) of one layout as public final
 * fields. The class is abstract with a protected constructor, so a subclass must look the views up
 * and pass them in.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class FontPackageDialogBinding extends ViewDataBinding {
    protected FontPackageDialogBinding(Object bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.RecyclerView recyclerView, android.widget.TextView titleView, android.widget.TextView cancelView, android.widget.TextView okView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.cancelView = cancelView;
        this.okView = okView;
    }
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView cancelView;
    public final android.widget.TextView okView;
}
