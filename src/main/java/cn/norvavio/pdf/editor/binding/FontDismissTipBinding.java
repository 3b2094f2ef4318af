/*
 * Abstract binding for a tip layout with a close ImageView and two TextViews, exposed as public
 * final fields.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class FontDismissTipBinding extends ViewDataBinding {
    public final ImageView closeIcon;
    public final TextView messageView;
    public final TextView obtainView;

    /**
     * Arguments fill closeIcon, messageView and obtainView in that order.
     */
    protected FontDismissTipBinding(Object localFieldCount, View localFieldId, int object, ImageView i, TextView childId, TextView strings) {
        super(localFieldCount, localFieldId, object);


        closeIcon = i;


        messageView = childId;


        obtainView = strings;
    }
}
