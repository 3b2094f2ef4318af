/*
 * Declares the toolbar and the frame layout of the send document screen, which subclasses pass in
 * after finding them. It offers inflate as the entry point that picks the concrete binding.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Binding of the screen that hosts the all-documents list in choose mode.
 */
public abstract class SendDocumentBinding extends ViewDataBinding {
    @NonNull
    public final KSToolbar toolbar;
    @NonNull
    public final FrameLayout frameLayout;

    protected SendDocumentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , KSToolbar toolbar
            , FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.frameLayout = frameLayout;
    }

    /**
     * Inflates activity_send_document_layout and binds it, without going through a mapper.
     */
    @NonNull
    public static SendDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so layout parameters come from the parent. The root is added only if
        // attachToParent is true and parent is not null.
        View root = inflater.inflate(R.layout.activity_send_document_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Returns an ActivitySendDocumentLayoutBinding built on the root with no
        // DataBindingComponent.
        return new ActivitySendDocumentLayoutBinding(null, root);
    }
}
