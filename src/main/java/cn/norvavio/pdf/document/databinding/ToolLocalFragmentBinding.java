/*
 * Declares the refresh layout and recycler view of the local documents list and keeps an untyped
 * view model. Setting the model stores it and hands it, with the refresh layout, to
 * RefreshModel.bind.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.RefreshModel;

/**
 * Binding of the views the code uses of fragment_local_document_layout (and of the layouts of the same shape).
 */
public abstract class ToolLocalFragmentBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected Object mViewModel;

    protected ToolLocalFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout refreshLayout
            , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        // Runs on each set, with null passed through unchanged. No rebind of this binding is
        // requested.
        RefreshModel.bind(refreshLayout, viewModel);
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }
}
