/*
 * Keeps the one RecyclerView of a font list layout as a final field set in the constructor; it
 * declares no bindable variables and no setters.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractFontListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected AbstractFontListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
