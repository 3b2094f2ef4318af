/*
 * Abstract base that exposes two ImageViews as public fields, stored by constructor position after
 * ViewDataBinding receives the component, root view and observed-field count.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public abstract class ImagePairBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;

    protected ImagePairBaseBinding(final Object bindingComponent, final View rootView, int localFieldCount
            , final ImageView firstImage
            , final ImageView secondImage
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
}
