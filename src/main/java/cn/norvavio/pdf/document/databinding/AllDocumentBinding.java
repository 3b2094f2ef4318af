/*
 * Holds the list and the send button shared by the all-documents page bindings. Its static inflate
 * builds the concrete ActivityAllDocumentLayoutBinding, and subclasses find the two views and pass
 * them to the constructor.
 */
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

/**
 * Binding of the all-documents page: the list of sources and documents, and the send button of
 * choose mode.
 */
public abstract class AllDocumentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView sendButton;

    protected AllDocumentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
            , TextView sendButton) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.sendButton = sendButton;
    }

    /**
     * Inflates activity_all_document_layout and binds it, without going through a mapper.
     */
    @NonNull
    public static AllDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the root still takes its layout parameters
        // from parent. The root is added only when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.activity_all_document_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ActivityAllDocumentLayoutBinding(null, root);
    }
}
