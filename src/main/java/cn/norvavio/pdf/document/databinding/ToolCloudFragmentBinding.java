/*
 * Declares the views of the tool screen's cloud tab that callers use, including the included
 * sign-in header as its own binding, and holds an untyped view model. Setting the model stores it
 * and passes it, together with the refresh layout, to RefreshModel.bind. Nothing here requests a
 * rebind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of the tool screen's cloud tab: folder path bar, file list and, when not signed in, the
 * sign-in header.
 */
public abstract class ToolCloudFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView rootPathView;
    @NonNull
    public final LinearLayout pathBar;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View loginLayout;
    /**
     * A nested binding, not a view, so callers reach the header's views through it.
     */
    @NonNull
    public final FragmentToolCloudUnsignLayoutBinding headerLayout;
    @Nullable
    protected Object mViewModel;

    protected ToolCloudFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView rootPathView, LinearLayout pathBar, SwipeRefreshLayout refreshLayout
            , RecyclerView recyclerView, View loginLayout, FragmentToolCloudUnsignLayoutBinding headerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootPathView = rootPathView;
        this.pathBar = pathBar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loginLayout = loginLayout;
        this.headerLayout = headerLayout;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        // Called with whatever value was given, null included; what happens to the model from
        // there depends on RefreshModel.
        RefreshModel.bind(refreshLayout, viewModel);
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }
}
