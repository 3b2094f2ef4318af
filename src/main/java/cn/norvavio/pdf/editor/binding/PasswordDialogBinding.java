/*
 * Abstract binding for a password dialog that exposes its close button, password input text, root
 * RelativeLayout and toast text as public final fields.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class PasswordDialogBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final TextView inputPasswordView;
    public final RelativeLayout rootLayout;
    public final TextView toastView;

    /**
     * The root layout is the third view argument, between the password input and the toast text,
     * so subclasses must keep this order.
     */
    protected PasswordDialogBinding(Object localFieldCount, View localFieldId, int object, ImageView i, TextView childId, RelativeLayout strings, TextView textView) {
        super(localFieldCount, localFieldId, object);


        closeButton = i;


        inputPasswordView = childId;


        rootLayout = strings;


        toastView = textView;
    }
}
