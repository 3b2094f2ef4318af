/*
 * Declares the views of the SD card access dialog that callers use, plus an inflate entry point
 * that builds the concrete binding. Subclasses pass in the views already found in the layout.
 * localFieldCount goes to ViewDataBinding as the number of observed fields.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;

/**
 * Binding of the SD card access dialog: title, message, two buttons and a close button.
 */
public abstract class PermissionDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;

    protected PermissionDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView closeButton
            , TextView titleText
            , TextView contentText
            , TextView tvLeft
            , TextView tvRight) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.contentText = contentText;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    /**
     * Inflates dialog_external_check_permission and binds it, without going through a mapper.
     */
    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the parent's layout parameters and leaves the
        // add to the next step, which skips a null parent.
        View root = inflater.inflate(R.layout.dialog_external_check_permission, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The concrete subclass finds the views itself from the root, with no
        // DataBindingComponent.
        return new DialogExternalCheckPermissionBinding(null, root);
    }
}
