/*
 * Abstract base for the binding of activity_label_main, holding the label list and a proxy for the
 * stub shown while the list is empty. A subclass finds both and passes them to the constructor.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;

/**
 * Binding of activity_label_main: the label list and the stub shown while it is empty.
 */
public abstract class LabelListBinding extends ViewDataBinding {
    @NonNull
    public final EmptyRecyclerView recyclerView;
    /**
     * ViewStubProxy wraps a ViewStub, so the empty view exists only after the stub has been
     * inflated.
     */
    @NonNull
    public final android.databinding.ViewStubProxy emptyStub;

    protected LabelListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EmptyRecyclerView recyclerView
            , android.databinding.ViewStubProxy emptyStub) {
        // localFieldCount is handed to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyStub = emptyStub;
    }
}
