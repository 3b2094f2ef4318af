package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.view.BouncyHorizontalScrollView;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneViewModel;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of the phone file browser: toolbar, path bar, file list and the send button of choose
 * mode.
 */
public abstract class ActivityPhoneDocumentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final KSToolbar titleBar;
    @NonNull
    public final TextView rootPathView;
    @NonNull
    public final BouncyHorizontalScrollView pathScrollView;
    @NonNull
    public final LinearLayout pathLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView sendButton;
    @Nullable
    protected PhoneViewModel mViewModel;

    protected ActivityPhoneDocumentLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , KSToolbar titleBar
            , TextView rootPathView
            , BouncyHorizontalScrollView pathScrollView
            , LinearLayout pathLayout
            , RecyclerView recyclerView
            , TextView sendButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.rootPathView = rootPathView;
        this.pathScrollView = pathScrollView;
        this.pathLayout = pathLayout;
        this.recyclerView = recyclerView;
        this.sendButton = sendButton;
    }

    public abstract void setViewModel(@Nullable PhoneViewModel viewModel);

    @Nullable
    public PhoneViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates activity_phone_document_layout and binds it, without going through a mapper.
     */
    @NonNull
    public static ActivityPhoneDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_phone_document_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ActivityPhoneDocumentLayoutBindingImpl(null, root);
    }
}
