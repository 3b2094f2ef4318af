/*
 * Holds the seven views shared by the cloud browsing layouts as public fields, so code can work
 * with any such layout through one type. Subclasses find the views in their own layout and pass
 * them here in this fixed order. The fields are set once and never change.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of the views the code uses of activity_cloud_document_common (and of the layouts of the same shape).
 */
public abstract class CloudBinding extends ViewDataBinding {
    @NonNull
    public final KSToolbar toolbar;
    @NonNull
    public final TextView rootPathView;
    @NonNull
    public final LinearLayout pathBar;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final TextView confirmButton;

    protected CloudBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , KSToolbar toolbar
            , TextView rootPathView
            , LinearLayout pathBar
            , SwipeRefreshLayout refreshLayout
            , RecyclerView recyclerView
            , TextView emptyView
            , TextView confirmButton) {
        // localFieldCount is the number of observables the subclass watches;
        // ActivityOneDriveDocumentLayoutBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.rootPathView = rootPathView;
        this.pathBar = pathBar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.confirmButton = confirmButton;
    }
}
