/*
 * Holds the recycler view of the save path layouts for the subclasses that find it, plus an
 * untyped view model slot. Setting the view model only stores it: no rebind is requested and no
 * view reads it here.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binding of the views the code uses of pdf_fragment_save_path_layout (and of the layouts of the same shape).
 */
public abstract class SavePathBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected SavePathBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    @Nullable
    protected Object mViewModel;

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }
}
