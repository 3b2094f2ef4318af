/*
 * Exposes the single RecyclerView of one layout as a public final field, which a subclass supplies
 * through the protected constructor.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class RecyclerViewBinding extends ViewDataBinding {
    protected RecyclerViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
    public final android.support.v7.widget.RecyclerView recyclerView;
}
